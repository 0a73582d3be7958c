/*
 * Builds the update pieces: buildComponent wraps a base URL in an ApiClientBuilder for the
 * component builder, provideApi turns a component's client into an ApiService, and provideService
 * creates a ServiceImpl.
 */
package se.dravotra.update.di;

import android.content.Context;

import se.dravotra.update.ApiService;
import se.dravotra.update.BackendService;
import se.dravotra.update.ServiceImpl;
import se.dravotra.tools.DeviceInfo;
import se.dravotra.tools.logging.Logger;

public class ApiModule {

    /**
     * Each call wraps baseUrl in a new ApiClientBuilder.
     */
    ApiComponent buildComponent(ApiComponent.ComponentBuilder componentBuilder, String baseUrl) {
        return componentBuilder
                .withRequest(new ApiClientBuilder(baseUrl))
                .build();
    }

    /**
     * The ApiService is the result of createService(ApiService.class) on the client the component
     * builds.
     */
    public ApiService provideApi(ApiComponent component) {
        return component.buildClient().createService(ApiService.class);
    }

    /**
     * Returns a new ServiceImpl on each call; ServiceFactory wraps this with a null check.
     */
    public BackendService provideService(Context context, Logger logger, DeviceInfo deviceInfo) {
        return new ServiceImpl(context, logger, deviceInfo);
    }
}

/*
 * Exposes an ApiClient; its builder takes the path module, then builds.
 */
package se.dravotra.component;

public interface ApiComponent {

    io.swagger.client.ApiClient getApiClient();


    interface Builder {
        ApiComponent build();

        Builder setPath(ApiClientModule path);
    }
}

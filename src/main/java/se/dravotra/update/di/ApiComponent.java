package se.dravotra.update.di;

/**
 * ApiModule.buildComponent calls withRequest before build(), so the built component carries the
 * base URL.
 */
public interface ApiComponent {
    io.swagger.client.ApiClient buildClient();

    interface ComponentBuilder {
        ComponentBuilder withRequest(ApiClientBuilder request);
        ApiComponent build();
    }
}

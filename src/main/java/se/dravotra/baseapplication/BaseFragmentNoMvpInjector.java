package se.dravotra.baseapplication;

import se.dravotra.baseapplication.request.RequestManager;
import se.dravotra.cache.CacheManager;

/**
 * injectCacheManager supplies a CacheManager through setCacheManager. Both values go through
 * setters, not fields.
 */
public final class BaseFragmentNoMvpInjector {

    public static void injectCacheManager(BaseFragmentNoMVP instance, CacheManager value) {
        instance.setCacheManager(value);
    }

    public static void injectRequestManager(BaseFragmentNoMVP instance, RequestManager value) {
        instance.setDisposer(value);
    }
}

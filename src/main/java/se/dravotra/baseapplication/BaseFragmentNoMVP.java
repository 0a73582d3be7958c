/*
 * Base for fragments without a presenter that are handed a cache manager and a request manager
 * through setters. When the fragment is destroyed, it drops the cache entries keyed to itself and
 * cancels all pending requests, unless the host activity is only being recreated for a
 * configuration change.
 */
package se.dravotra.baseapplication;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import se.dravotra.baseapplication.request.RequestManager;
import se.dravotra.cache.CacheManager;

public abstract class BaseFragmentNoMVP extends BaseFragment {

    public static final String TAG3 = BaseFragmentNoMVP.class.getCanonicalName();

    protected CacheManager cacheManager;
    protected RequestManager disposer;

    public void setCacheManager(CacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    public void setDisposer(RequestManager disposer) {
        this.disposer = disposer;
    }

    @Override
    public void onDestroy() {
        FragmentActivity activity = getActivity();
        Log.d(TAG3, getClass().getSimpleName() + ": onDestroy, activity: "
                + ((activity == null) ? "null" : activity.getClass().getSimpleName())
                + ", isChangingConfiguration: "
                + ((activity == null) ? "unknown" : activity.isChangingConfigurations()));

        // Only release cached data and pending requests when not merely recreated for a configuration change
        if (activity == null || !activity.isChangingConfigurations()) {
            // Both setters must have run before this point. The fragment itself is the cache key,
            // so every entry cached under its key string is removed. A missing activity counts as
            // a final destruction.
            cacheManager.clear(BaseFragmentNoMVP.this);
            disposer.cancelAll();
        }
        super.onDestroy();
        Log.d(TAG3, getClass().getSimpleName() + ": onDestroy");
    }
}

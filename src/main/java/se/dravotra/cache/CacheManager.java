/*
 * Holds in memory the results of Rx observables, grouped into contexts by the CacheKey string,
 * with each context holding entries by their own string key. withCache first looks for a stored
 * value and returns it as a one-item observable; on a miss, it returns the source observable with
 * a side step that stores each non-null value the source emits. Entries never expire; a context
 * and all of its entries go away only when clear is called with its key. put, get and clearContext
 * are synchronized, so the map is only ever changed by one thread at a time.
 */
package se.dravotra.cache;

import android.os.Looper;
import android.os.SystemClock;

import io.reactivex.Observable;

import java.util.HashMap;

import se.dravotra.tools.logging.Logger;

public class CacheManager {

    /**
     * Maps a CacheKey string to its context; a context is created on the first value stored under
     * that key.
     */
    private final HashMap<String, CacheContext> contexts = new HashMap<>();
    private final Logger logger;

    public CacheManager(Logger logger) {
        this.logger = logger;
    }

    private boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * With a null context nothing is stored, so the values pass through uncached. The recorded
     * type is the value's runtime class, which get later checks against.
     */
    private synchronized <Model> void put(Model value, String key, CacheKey context) {
        if (context == null)
            return;

        String contextKey = context.getKey();
        CacheContext cacheContext = contexts.get(contextKey);
        if (cacheContext == null) {
            cacheContext = new CacheContext(contextKey);
            contexts.put(contextKey, cacheContext);
        }

        CacheEntry<Model> entry = new CacheEntry<>(value, (Class<Model>) value.getClass());
        cacheContext.entries.put(key, entry);
    }

    /**
     * Returns null for a null context, an unknown context or a missing key. The check is by
     * assignability: a stored ArrayList passes when List is requested, but a request for String
     * throws.
     */
    private synchronized <Model> Model get(CacheKey context, String key, Class<?> clazz) {
        if (context == null)
            return null;

        String contextKey = context.getKey();
        CacheContext cacheContext = contexts.get(contextKey);
        if (cacheContext != null) {
            CacheEntry<Model> cacheEntry = (CacheEntry<Model>) cacheContext.entries.get(key);
            if (cacheEntry != null) {
                if (clazz != null && !clazz.isAssignableFrom(cacheEntry.valueType)) {
                    throw new IllegalStateException("Value in cache is incorrect object type, "
                            + "expected " + clazz.getSimpleName() + ", "
                            + "found: " + cacheEntry.valueType.getSimpleName());
                }

                logger.debug("#CACHE, returning cached entry, age: " + cacheEntry.getAgeMillis() + "ms");
                return cacheEntry.value;
            }
        }
        return null;
    }

    /**
     * Removes the whole context, with all its entries, in one step.
     */
    public void clear(CacheKey context) {
        String contextKey = context.getKey();
        clearContext(contextKey);
    }

    private synchronized void clearContext(String contextKey) {
        logger.debug("#CACHE, clear context: " + contextKey);
        contexts.remove(contextKey);
    }

    public <Model> Observable<Model> withCache(Observable<Model> observable, String key, CacheKey context, Class<Model> clazz) {
        // "null" is used only in log messages; the real context, null or not, is passed on.
        String contextKey = (context == null) ? "null" : context.getKey();

        Model cachedValue = (Model) get(context, key, clazz);
        if (cachedValue != null) {
            logger.debug("#CACHE, found in cache: " + key + ", " + contextKey);
            // On a hit the source observable is never subscribed; the caller gets exactly one item
            // and then completion.
            return Observable.just(cachedValue);
        }

        logger.debug("#CACHE, not found in cache: " + key + ", " + contextKey);

        // Nothing is stored until the returned observable is subscribed and emits. Each emission
        // overwrites the entry under the same key, so the last value wins.
        return observable.doOnNext(value -> cacheOnNext(key, contextKey, context, value));
    }

    private void cacheOnNext(String key, String contextKey, CacheKey context, Object value) throws Exception {
        // Only a warning is logged; the value is still cached.
        if (isOnMainThread()) {
            logger.warn("WARNING: CacheManager is running doOnNext on a the main thread: " + Thread.currentThread().getName());
        }

        logger.debug("#CACHE, cacheSubscriber.call: " + key + ", " + contextKey + ", " + ((value == null) ? "[null]" : value.getClass()));

        if (value != null) {
            put(value, key, context);
        }
    }

    private static class CacheEntry<Model> {
        /**
         * elapsedRealtime counts from boot, sleep included, and does not change when the wall
         * clock is reset; here it only feeds the age shown in log messages.
         */
        final long createdAt = SystemClock.elapsedRealtime();
        final Class<Model> valueType;
        final Model value;

        CacheEntry(Model value, Class<Model> valueClass) {
            valueType = valueClass;
            this.value = value;
        }

        public long getAgeMillis() {
            return SystemClock.elapsedRealtime() - this.createdAt;
        }
    }

    private static class CacheContext {
        final HashMap<String, CacheEntry<?>> entries = new HashMap<>();
        final String key;

        CacheContext(String key) {
            this.key = key;
        }
    }
}

/*
 * Checks CacheManager.withCache. A value stored under a key and a context is returned again
 * without subscribing to the source. Another key, or a null context, goes to the source, and clear
 * on a context drops its entries. The fetch counter counts source subscriptions, so each reply
 * number shows which call actually reached the source.
 */
package se.dravotra.cache;

import static org.junit.Assert.assertEquals;

import io.reactivex.Observable;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import se.dravotra.tools.logging.CrashlyticsLogger;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {
    private final CacheManager cacheManager = new CacheManager(new CrashlyticsLogger((message, verbose) -> { }));
    private final CacheKey draws = () -> "draws";
    private final AtomicInteger fetches = new AtomicInteger();

    private Observable<String> fetch() {
        // fromCallable runs the lambda once per subscription, so the counter rises only when the
        // cache lets the call through.
        return Observable.fromCallable(() -> "reply " + fetches.incrementAndGet());
    }

    @Test
    public void aHitSkipsTheSourceUntilItsContextIsCleared() {
        assertEquals("reply 1", cacheManager.withCache(fetch(), "hot", draws, String.class).blockingFirst());
        assertEquals("reply 1", cacheManager.withCache(fetch(), "hot", draws, String.class).blockingFirst());
        assertEquals("reply 2", cacheManager.withCache(fetch(), "other", draws, String.class).blockingFirst());
        // With a null context the cached hot entry is not used, and the source runs a third time.
        assertEquals("reply 3", cacheManager.withCache(fetch(), "hot", null, String.class).blockingFirst());

        // A separate lambda that returns the same name clears the draws entries, so the next hot
        // call fetches reply 4.
        cacheManager.clear(() -> "draws");
        assertEquals("reply 4", cacheManager.withCache(fetch(), "hot", draws, String.class).blockingFirst());
        assertEquals(4, fetches.get());
    }

    @Test(expected = IllegalStateException.class)
    public void aValueOfAnotherTypeIsRefused() {
        cacheManager.withCache(fetch(), "hot", draws, String.class).blockingFirst();
        // hot already holds a String, so asking for an Integer throws inside withCache itself; no
        // subscription is needed to see it.
        cacheManager.withCache(Observable.just(1), "hot", draws, Integer.class);
    }
}

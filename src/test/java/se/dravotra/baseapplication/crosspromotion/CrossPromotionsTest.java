/*
 * Checks CrossPromotions.hasPromotion for odds draws against pool draws loaded through a
 * DrawRepository. The repository is built with DrawRepositoryTest's helpers and a one-draw JSON
 * reply. The io scheduler is replaced by trampoline, so a load triggered by hasPromotion finishes
 * on the calling thread. The tests show that the first call returns false and later calls see the
 * loaded draws. The cases are a matching match id, another id, a missing match, a past close time,
 * draw state 3 and promotions switched off in prefs.
 */
package se.dravotra.baseapplication.crosspromotion;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicInteger;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.brarobex.pool.data.DrawRepository;
import se.brarobex.pool.data.DrawRepositoryTest;
import se.dravotra.baseapplication.Base2Fixture;
import se.dravotra.swagger.model.ApiOddsetDraw;

/** An odds draw gets a cross-promotion when an open pool-game draw contains the same match. */
@RunWith(RobolectricTestRunner.class)
public class CrossPromotionsTest {
    private Base2Fixture fixture;

    @Before
    public void setUp() {
        // Trampoline runs scheduled work at once on the calling thread. tearDown resets the
        // plugins so other tests keep the normal schedulers.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        fixture = new Base2Fixture(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private CrossPromotions promotions(String closeTime, int drawStateId) {
        // The reply holds one draw with the given state and close time and one event for match
        // 777. For example, promotions(now plus 2 days, 2) gives an open draw that contains 777.
        String stryktipset = "{\"draws\":[{\"productId\":1,\"drawNumber\":12,\"drawStateId\":" + drawStateId
                + ",\"regCloseTime\":\"" + closeTime + "\",\"drawEvents\":[{\"match\":{\"matchId\":777}}]}]}";
        DrawRepository repository = new DrawRepository(DrawRepositoryTest.drawsApi(new AtomicInteger()),
                new DrawRepositoryTest.FakeMultifetcher(stryktipset));
        return new CrossPromotions(repository, fixture.amountFormatter, fixture.dateFormatter, fixture.prefs, fixture.logger);
    }

    private static ApiOddsetDraw oddsDraw(int matchId) {
        // Only the match id is set. Every other field of the draw stays unset.
        return DrawRepositoryTest.GSON.fromJson("{\"match\":{\"matchId\":" + matchId + "}}", ApiOddsetDraw.class);
    }

    @Test
    public void anOpenPoolDrawWithTheSameMatchIsPromoted() {
        CrossPromotions promotions = promotions(DateTime.now().plusDays(2).toString(), 2);

        // Nothing is promoted before the pool draws have been loaded; the first call starts the load.
        assertFalse(promotions.hasPromotion(oddsDraw(777)));
        // The same call now returns true, because the first call has already loaded the draws
        // synchronously.
        assertTrue(promotions.hasPromotion(oddsDraw(777)));
        assertFalse(promotions.hasPromotion(oddsDraw(778)));
        // A draw without a match gets no promotion and raises no error.
        assertFalse(promotions.hasPromotion(DrawRepositoryTest.GSON.fromJson("{}", ApiOddsetDraw.class)));
    }

    @Test
    public void closedPoolDrawsAndSwitchedOffPromotionsGiveNothing() {
        CrossPromotions closed = promotions(DateTime.now().minusHours(1).toString(), 2);
        // Each case makes one call first to start the load, and only the second call is asserted.
        closed.hasPromotion(oddsDraw(777));
        assertFalse(closed.hasPromotion(oddsDraw(777)));

        // A close time in the future is not enough: draw state 3 is still refused.
        CrossPromotions notOpenForBets = promotions(DateTime.now().plusDays(2).toString(), 3);
        notOpenForBets.hasPromotion(oddsDraw(777));
        assertFalse(notOpenForBets.hasPromotion(oddsDraw(777)));

        CrossPromotions open = promotions(DateTime.now().plusDays(2).toString(), 2);
        open.hasPromotion(oddsDraw(777));
        // Switching promotions off after the load still takes effect, so the setting is read on
        // every check.
        fixture.prefs.putBoolean("promo_settings", "promos_enabled", false);
        assertFalse(open.hasPromotion(oddsDraw(777)));
    }
}

/*
 * Drives a Debouncer on a TestScheduler, so time moves only when the test advances it. The
 * computation scheduler handler is pointed at the same clock and reset after each test. A value is
 * delivered only once 300 ms pass without a newer push. After unsubscribe, values are dropped. A
 * second subscribe ends the stream with an error.
 */
package se.dravotra.debounce;

import static org.junit.Assert.assertEquals;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DebouncerTest {
    private final TestScheduler scheduler = new TestScheduler();
    private Debouncer<String> debouncer;
    private final List<String> received = new ArrayList<>();
    private final List<Throwable> errors = new ArrayList<>();

    @Before
    public void debounceOnTheTestClock() {
        // debounce(timeout, unit) times on the computation scheduler.
        RxJavaPlugins.setComputationSchedulerHandler(ignored -> scheduler);
        // The debouncer gets the test clock directly as well, so both ways of scheduling share one
        // time line.
        debouncer = new Debouncer<>(300, TimeUnit.MILLISECONDS, scheduler);
    }

    @After
    public void reset() {
        RxJavaPlugins.reset();
    }

    @Test
    public void onlyTheLastValueOfABurstArrives() {
        debouncer.subscribe(received::add, errors::add);
        // Runs the subscription work queued on the test scheduler before the first push.
        scheduler.triggerActions();
        debouncer.push("a");
        // Trace: a at 0 ms is replaced by ab at 100 ms before its 300 ms run out. ab then stays
        // quiet for 400 ms and is delivered, and abc is delivered after its own 400 ms.
        scheduler.advanceTimeBy(100, TimeUnit.MILLISECONDS);
        debouncer.push("ab");
        scheduler.advanceTimeBy(400, TimeUnit.MILLISECONDS);
        debouncer.push("abc");
        scheduler.advanceTimeBy(400, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("ab", "abc"), received);

        // After unsubscribe, a pushed value is dropped even once its quiet period has passed.
        debouncer.unsubscribe();
        debouncer.push("lost");
        scheduler.advanceTimeBy(400, TimeUnit.MILLISECONDS);
        assertEquals(2, received.size());
    }

    @Test
    public void aSecondSubscriberEndsTheStreamWithAnError() {
        debouncer.subscribe(received::add, errors::add);
        // Both subscribers add to the same error list, so the single entry shows one error
        // whichever of them receives it.
        debouncer.subscribe(received::add, errors::add);
        scheduler.triggerActions();
        assertEquals(1, errors.size());
    }
}

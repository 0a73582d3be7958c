/*
 * Checks that WebViewPool keeps a single web view across obtain and release. Release detaches the
 * view from its parent and hides it. The next obtain returns the same instance, marked as reused
 * and visible again. An obtain while the view is still attached takes it out of its parent first.
 * A view whose client has handled the callback URL is not handed out again, so the pool builds a
 * new one. JUnit creates the fields afresh for each test, so no pool state carries from one test
 * to the next.
 */
package se.dravotra.baseapplication.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import se.dravotra.baseapplication.BaseFixture;
import se.dravotra.baseapplication.TestApp;

/** The live match tracker reuses one web view instead of building a new one each time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class WebViewPoolTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * BaseFixture only supplies the logger the pool is built with.
     */
    private final WebViewPool pool = new WebViewPool(new BaseFixture(context).logger);

    @Test
    public void theReleasedWebViewIsHandedOutAgain() {
        WebViewPool.WebViewHandle first = pool.obtain(context);
        assertFalse(first.getReused());
        FrameLayout screen = new FrameLayout(context);
        // Attaching the view to a parent lets the test check that release detaches it.
        screen.addView(first.getWebView());

        pool.release();
        assertNull(first.getWebView().getParent());
        assertEquals(View.GONE, first.getWebView().getVisibility());

        // After a release the pool hands back the same view instead of building one, and shows it
        // again.
        WebViewPool.WebViewHandle second = pool.obtain(context);
        assertTrue(second.getReused());
        assertSame(first.getWebView(), second.getWebView());
        assertEquals(View.VISIBLE, second.getWebView().getVisibility());
    }

    @Test
    public void aWebViewStillOnScreenIsTakenOffBeforeReuse() {
        WebViewPool.WebViewHandle first = pool.obtain(context);
        FrameLayout screen = new FrameLayout(context);
        screen.addView(first.getWebView());

        // Obtaining again without a release still hands out the same view, now detached from the
        // screen.
        WebViewPool.WebViewHandle second = pool.obtain(context);

        assertSame(first.getWebView(), second.getWebView());
        assertNull(second.getWebView().getParent());
        assertEquals(0, screen.getChildCount());
    }

    @Test
    public void aWebViewThatTheCallbackUrlDestroyedIsNotHandedOutAgain() {
        AppWebView first = pool.obtain(context).getWebView();
        // Loading the callback URL through the client the pool installed marks the view as
        // finished, so the next obtain must build a fresh one.
        Shadows.shadowOf(first).getWebViewClient().shouldOverrideUrlLoading(first, "http://webview/callback/url?done");
        pool.release();

        WebViewPool.WebViewHandle second = pool.obtain(context);
        assertFalse(second.getReused());
        assertNotSame(first, second.getWebView());
    }
}

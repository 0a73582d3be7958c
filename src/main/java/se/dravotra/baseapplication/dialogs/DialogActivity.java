/*
 * Hosts a fragment inside an activity shown as a dialog. On creation it injects its fields and
 * applies an optional theme from the intent. It then sizes the window to 80% of the screen width
 * in landscape or full width in portrait, with a height that wraps the content. An intent flag
 * decides whether the window is centred or placed near the top, and the title follows the current
 * fragment whenever the back stack changes.
 */
package se.dravotra.baseapplication.dialogs;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import se.dravotra.analytics.AnalyticsEventHelper2;
import se.dravotra.baseapplication.AppResources;
import se.dravotra.baseapplication.BaseFragment;
import se.dravotra.baseapplication.ChildActivity;
import se.dravotra.baseapplication.di.InjectorProvider;

public class DialogActivity extends ChildActivity {

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutResources.activity_dialog;
    }

    @Override
    protected int getFragmentContainerId() {
        return AppResources.IdResources.activity_dialog_fragment_container;
    }

    /**
     * Package-private so that DialogAnalyticsInjector, in the same package, can assign it
     * directly.
     */
    AnalyticsEventHelper2 analyticsSession;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((InjectorProvider) getApplication()).getInjector().inject(this);

        final Intent intent = getIntent();
        // A value of 0 means no theme was passed. setTheme runs before super.onCreate because
        // Android themes must be set before views are created.
        final int theme = intent.getIntExtra("arg_theme", 0);
        if (theme != 0) {
            setTheme(theme);
        }

        super.onCreate(savedInstanceState);

        // Touches outside the window do not close the dialog.
        setFinishOnTouchOutside(false);
        setFadeOnFinish(true);

        // Refresh the title from the current fragment when notified
        getSupportFragmentManager().addOnBackStackChangedListener(() -> updateTitle());

        final BaseFragment fragment = getCurrentFragment();
        if (fragment != null) {
            setTitle(fragment.getFragmentTitle());
        }

        final WindowManager.LayoutParams params;
        final int width;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            final Point screenSize = new Point();
            getWindowManager().getDefaultDisplay().getSize(screenSize);
            // Example: a screen 2000 pixels wide gives a width of 1600; the int cast drops any
            // fraction.
            width = (int) (screenSize.x * 0.8);
        } else {
            width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        getWindow().setLayout(
                width,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        params = getWindow().getAttributes();
        if (intent.getBooleanExtra("arg_gravity", false)) {
            params.gravity = Gravity.CENTER;
        } else {
            params.gravity = Gravity.TOP;
            // With TOP gravity, y moves the window 100 pixels down from the top edge.
            params.y = 100;
        }
        getWindow().setAttributes(params);
    }

    private void updateTitle() {
        setTitle(getCurrentFragment().getFragmentTitle());
    }
}

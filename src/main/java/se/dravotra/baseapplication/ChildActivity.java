/*
 * Hosts a single fragment, described by a FragmentHolder bundle in the intent, with options for a
 * fullscreen layout, a theme, the toolbar's home icon and shared-element transitions. Every static
 * start helper builds its intent through createIntent. onCreate reads the extras back in a set
 * order: theme and fullscreen before super.onCreate, then transition setup, then the fragment,
 * which is created and added only on a fresh start because after recreation the fragment manager
 * restores it. The current fragment gets the first chance to handle back, the toolbar home button
 * maps to onBackPressed, and onDismiss pops the back stack or finishes. The betslip getters return
 * empty values, which subclasses override.
 */
package se.dravotra.baseapplication;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import se.dravotra.baseapplication.betslip.AbstractExpandedBetslipFragment;
import se.dravotra.gui.transition.ColorTransition;
import se.dravotra.gui.lists.GroupListViewHolder;

/***
 * A basic activity hosting a fragment
 * the fragment is specified as an argument in the factory methods.
 * <p/>
 * There is also an extra argument to specify if it should use full screen layout or not
 * the default is that it's not full screen
 * <p/>
 * You can also pass information about the shared elements as options
 */
public class ChildActivity extends BaseBetslipActivity implements FragmentHost {

    /**
     * Looked up in onCreate after super.onCreate, so it is null before then.
     */
    protected ViewGroup fragmentContainer;
    /**
     * Chooses between the two layouts in getLayoutId; it is read from the intent, with false as
     * the default.
     */
    private boolean fullscreen;

    public static void startWithTransition(Activity context,
                                           FragmentHolder fragmentHolder,
                                           GroupListViewHolder transitionHolder,
                                           boolean postponeEnterTransition,
                                           int activityTheme) {
        // Always fullscreen, with home indicator 0, which setSupportActionBar turns into the back
        // arrow.
        Intent intent = createIntent(context, fragmentHolder, 0, true, activityTheme);
        if (postponeEnterTransition) {
            // The extra is written only when true; onCreate reads it with a false default, so
            // leaving it out means the same as false.
            intent.putExtra("arg_postpone_enter_transition", postponeEnterTransition);
        }
        startActivityWithTransition(context, intent, transitionHolder);
    }

    public static void start(Context context,
                             FragmentHolder fragmentHolder,
                             boolean fullscreen,
                             int activityTheme) {
        // Passes no options and home indicator 0, so the toolbar shows the back arrow.
        start(context, fragmentHolder, 0, fullscreen, null, activityTheme);
    }

    public static void startWithCloseIcon(Context context,
                                          FragmentHolder fragmentHolder,
                                          boolean fullscreen,
                                          int activityTheme) {
        // Swaps the default back arrow for a close icon, which setSupportActionBar applies.
        start(context, fragmentHolder, R.drawable.ic_close, fullscreen, null, activityTheme);
    }

    public static void start(Context context,
                             FragmentHolder fragmentHolder,
                             int homeIndicator,
                             boolean fullscreen,
                             ActivityOptionsCompat options,
                             int activityTheme) {
        Intent intent = createIntent(context, fragmentHolder, homeIndicator, fullscreen, activityTheme);
        String tag = "ChildActivity";
        // Unwraps only one level. For example, a ContextThemeWrapper whose base is an Activity
        // yields that Activity, but a wrapper around another wrapper stays a non-Activity context.
        if (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
            Log.e(tag, "context of type ContextWrapper, using baseContext: " + context.getClass().getName());
        }
        // A non-Activity context is only logged with an exception; the start is still attempted,
        // in a new task.
        if (!(context instanceof Activity)) {
            String message = "Must use an Activity context to start new activity, " +
                    "context was of type: " + context.getClass().getName();
            Log.e(tag, message, new IllegalArgumentException(message));
            // Starting an activity from a context that is not an Activity requires this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivityWithOptions(context, intent, options);
    }

    /**
     * Starts the activity in a new task, so any context, not only an Activity, can start it.
     */
    public static void startInNewTask(Context context,
                                      FragmentHolder fragmentHolder,
                                      boolean fullscreen,
                                      int activityTheme) {
        Intent intent = createIntent(context, fragmentHolder, 0, fullscreen, activityTheme);
        // Without this flag, a non-Activity context could not start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startForResult(Activity context,
                                      FragmentHolder fragmentHolder,
                                      BaseFragment fragment,
                                      boolean fullscreen,
                                      int activityTheme,
                                      int requestCode) {
        // Started through the fragment, so the result is delivered to that fragment's
        // onActivityResult for requestCode.
        fragment.startActivityForResult(createIntent(context, fragmentHolder, 0, fullscreen, activityTheme), requestCode);
    }

    public static Intent createIntent(Context context,
                                      FragmentHolder fragmentHolder,
                                      int homeIndicator,
                                      boolean fullscreen,
                                      int activityTheme) {
        // Always targets ChildActivity; BetslipChildActivity builds its own intent. onCreate sets
        // up custom transitions only when the intent carries arg_options_bundle, which this method
        // never adds.
        Intent intent = new Intent(context, ChildActivity.class);
        intent.putExtra("arg_fragment_bundle", fragmentHolder.toBundle());
        intent.putExtra("arg_fullscreen", fullscreen);
        intent.putExtra("arg_activity_theme", activityTheme);
        intent.putExtra("arg_home_indicator", homeIndicator);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        // Only correct after onCreate has set fullscreen; before that it returns the
        // non-fullscreen layout.
        return fullscreen ? R.layout.activity_child_fullscreen : R.layout.activity_child;
    }

    @Override
    protected int getBottomSheetId() {
        // The bottom sheet uses the same view as the fragment container.
        return R.id.activity_base_fragment_container;
    }

    protected int getFragmentContainerId() {
        return R.id.activity_base_fragment_container;
    }

    /**
     * Builds a new set on each call, so the enter and return transitions get separate instances.
     * Bounds and colour change together, limited to views whose transition names appear in the
     * list.
     */
    private Transition createSharedElementTransition(ArrayList<String> sharedElements) {
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.setOrdering(TransitionSet.ORDERING_TOGETHER);
        transitionSet.addTransition(new ChangeBounds());
        transitionSet.addTransition(new ColorTransition(new LinearInterpolator()));
        for (String sharedElement : sharedElements) {
            transitionSet.addTarget(sharedElement);
        }
        return transitionSet;
    }

    @Override
    public void onCreate(Bundle savedState) {
        Intent intent = getIntent();
        int themeResId = intent.getIntExtra("arg_activity_theme", 0);
        if (themeResId != 0) {
            setTheme(themeResId);
        }

        // Read before super.onCreate(), so getLayoutId() sees the requested layout
        // whenever it is called afterwards.
        fullscreen = intent.getBooleanExtra("arg_fullscreen", false);

        try {
            Bundle optionsBundle = intent.getBundleExtra("arg_options_bundle");
            if (optionsBundle != null) {
                if (intent.getBooleanExtra("arg_postpone_enter_transition", false)) {
                    // postpone the enter transition and start it again after a short delay
                    supportPostponeEnterTransition();
                    // The transition starts after 500 ms whether or not the shared views are ready
                    // by then.
                    new Handler().postDelayed(this::supportStartPostponedEnterTransition, 500L);
                }

                // When this list is missing, the default transitions stay in place, but the
                // callback is still installed.
                ArrayList<String> sharedElements = optionsBundle.getStringArrayList("android:activity.sharedElementNames");
                if (sharedElements != null) {
                    Window window = getWindow();
                    window.setSharedElementEnterTransition(createSharedElementTransition(sharedElements));
                    window.setSharedElementReturnTransition(createSharedElementTransition(sharedElements));
                }

                setEnterSharedElementCallback(new TransitionCallback());
            }
        } catch (Exception e) {
            // Any failure in the transition setup is logged at verbose level only, and the
            // activity goes on without custom transitions.
            logger3.verbose("Failed to setup shared element transition for activity", e);
        }

        super.onCreate(savedState);

        // findViewById can only find the container once super.onCreate has set the content view.
        fragmentContainer = (ViewGroup) findViewById(getFragmentContainerId());

        // Only on a fresh start: after recreation, the fragment manager has already restored the
        // fragment, and adding it again would create a second copy. In that case only the title is
        // reapplied.
        if (savedState == null) {
            try {
                // Any failure while unwrapping, creating or committing the fragment is logged as
                // fatal and closes the activity.
                BaseFragment baseFragment = FragmentHolder.unwrap(intent.getBundleExtra("arg_fragment_bundle")).newFragment();
                getSupportFragmentManager().beginTransaction().replace(getFragmentContainerId(), baseFragment).commit();
                setTitle(baseFragment.getFragmentTitle());
            } catch (Exception e) {
                logger3.fatal("Failed to setup the fragment in a childActivity.", e);
                finish();
            }
        } else {
            BaseFragment baseFragment = getCurrentFragment();
            if (baseFragment != null) {
                setTitle(baseFragment.getFragmentTitle());
            }

        }
    }

    @Override
    public void setSupportActionBar(final Toolbar toolbar) {
        // A null toolbar is ignored completely, so the superclass call is skipped as well.
        if (toolbar != null) {
            super.setSupportActionBar(toolbar);

            androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);

                // 0, the default for intents that don't set it, selects the back arrow.
                int homeIndicator = getIntent().getIntExtra("arg_home_indicator", 0);
                if (homeIndicator == 0) {
                    homeIndicator = R.drawable.ic_arrow_back;
                }
                // mutate() gives this activity its own drawable state, so the colour filter below
                // does not tint other places that use the same resource.
                Drawable homeAsUpIndicator = androidx.appcompat.content.res.AppCompatResources.getDrawable(this, homeIndicator).mutate();
                homeAsUpIndicator.setColorFilter(getThemeColor(R.attr.colorToolbarText), PorterDuff.Mode.SRC_ATOP);
                getSupportActionBar().setHomeAsUpIndicator(homeAsUpIndicator);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass and its fragments get the item first; the home button falls back to back
        // navigation only when they leave it unhandled.
        boolean handled = super.onOptionsItemSelected(item);
        if (!handled) {
            int id = item.getItemId();
            if (id == android.R.id.home) {
                onBackPressed();
                return true;
            }
        }

        return handled;
    }

    @Override
    public void onDismiss() {
        FragmentManager fm = getSupportFragmentManager();
        // Pops a single entry per call and finishes the activity only once the back stack is
        // empty.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void onSlideOffset2(float slideOffset) {

    }

    @Override
    public BaseFragment getCurrentFragment() {
        // Returns null when the container is empty; a fragment in the container that is not a
        // BaseFragment makes the cast fail.
        return (BaseFragment) getSupportFragmentManager().findFragmentById(getFragmentContainerId());
    }

    @Override
    public boolean isBackHandledByFragment() {
        BaseFragment fragment = getCurrentFragment();
        // A fragment whose handleBack returns true consumes the back press; otherwise the
        // superclass decides.
        if (fragment != null && fragment.handleBack()) {
            return true;
        }

        return super.isBackHandledByFragment();
    }

    // Passes extra transition properties from the intent extras on to the matching shared elements
    private class TransitionCallback extends androidx.core.app.SharedElementCallback {
        @Override
        public void onSharedElementStart(List<String> names, List<View> sharedElements, List<View> sharedElementSnapshots) {
            super.onSharedElementStart(names, sharedElements, sharedElementSnapshots);

            Intent intent = getIntent();
            // names and sharedElements share indexes. An extra whose key equals a shared element's
            // transition name is attached to that view as a tag; for example, a view named
            // "header" receives the Bundle stored under "header".
            for (int i = 0; i < names.size(); i++) {
                String key = names.get(i);
                if (intent.hasExtra(key)) {
                    View sharedElement = sharedElements.get(i);
                    Bundle extras = intent.getBundleExtra(key);
                    sharedElement.setTag(R.id.tag_transition_extra_properties, extras);
                }
            }
        }

        @Override
        public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
            super.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots);

            for (View sharedElement : sharedElements) {
                // Cleared at the end so a bundle left over from this transition is not seen by
                // later ones.
                sharedElement.setTag(R.id.tag_transition_extra_properties, null);
            }
        }
    }

    /**
     * A plain child activity has no betslip: the class getters return null and the id getters
     * return 0.
     */
    @Override
    public Class<? extends AbstractExpandedBetslipFragment> getExpandedFragmentClass() {
        return null;
    }

    @Override
    public Class<? extends BaseFragment> getCompactFragmentClass() {
        return null;
    }

    @Override
    public int getBetslipRootId() {
        return 0;
    }

    @Override
    public int getCompactContainerId() {
        return 0;
    }

    @Override
    public int getFullContainerId() {
        return 0;
    }
}

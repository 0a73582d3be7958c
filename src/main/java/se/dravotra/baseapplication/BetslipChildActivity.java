/*
 * Runs a child activity that also hosts a betslip, whose compact and expanded fragment classes the
 * caller picks when starting it. The static start methods build an intent holding both class
 * names, the wrapped fragment and a theme id. onCreate applies the theme, loads both classes back
 * by name and only then calls the parent onCreate. Once that has happened, the BetslipCoordinator
 * getters hand these classes and this layout's container ids to the betslip code.
 */
package se.dravotra.baseapplication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityOptionsCompat;

import se.dravotra.baseapplication.betslip.AbstractExpandedBetslipFragment;
import se.dravotra.baseapplication.betslip.BetslipCoordinator;
import se.dravotra.gui.lists.GroupListViewHolder;

/**
 * Both fields are null until onCreate has resolved them from the intent.
 */
public class BetslipChildActivity extends ChildActivity implements BetslipCoordinator {
    private Class<? extends AbstractExpandedBetslipFragment> expandedBetslipClass;
    private Class<? extends BaseFragment> compactBetslipClass;

    public static void start(Context context,
                             FragmentHolder fragmentHolder,
                             Class<? extends BaseFragment> compactBetslipClass,
                             Class<? extends AbstractExpandedBetslipFragment> expandedBetslipClass,
                             ActivityOptionsCompat options) {
        // Theme 0 makes onCreate keep the activity's default theme.
        start(context, fragmentHolder, compactBetslipClass, expandedBetslipClass, options, 0);
    }

    public static void start(Activity context,
                             FragmentHolder fragmentHolder,
                             Class<? extends BaseFragment> compactBetslipClass,
                             Class<? extends AbstractExpandedBetslipFragment> expandedBetslipClass,
                             GroupListViewHolder transitionHolder,
                             int activityTheme) {
        // createIntent here is this class's own private method, not ChildActivity's, so the intent
        // carries no fullscreen or home-indicator extras. ChildActivity.onCreate therefore reads
        // fullscreen as false and shows the default back arrow.
        startActivityWithTransition(context, createIntent(context, fragmentHolder, compactBetslipClass, expandedBetslipClass, activityTheme), transitionHolder);
    }

    public static void start(Context context,
                             FragmentHolder fragmentHolder,
                             Class<? extends BaseFragment> compactBetslipClass,
                             Class<? extends AbstractExpandedBetslipFragment> expandedBetslipClass,
                             ActivityOptionsCompat options,
                             int activityTheme) {
        startActivityWithOptions(context, createIntent(context, fragmentHolder, compactBetslipClass, expandedBetslipClass, activityTheme), options);
    }

    /**
     * Fragment classes travel as binary names and are resolved again with Class.forName in
     * onCreate().
     */
    private static Intent createIntent(Context context,
                                       FragmentHolder fragmentHolder,
                                       Class<? extends BaseFragment> compactBetslipClass,
                                       Class<? extends AbstractExpandedBetslipFragment> expandedBetslipClass,
                                       int activityTheme) {
        Intent intent = new Intent(context, BetslipChildActivity.class);
        // getName gives the binary name, for example Outer$Inner for a nested class, which is the
        // form Class.forName expects.
        intent.putExtra("arg_compact_betslip_class_name", compactBetslipClass.getName());
        intent.putExtra("arg_expanded_betslip_class_name", expandedBetslipClass.getName());
        intent.putExtra("arg_fragment_bundle", fragmentHolder.toBundle());
        intent.putExtra("arg_activity_theme", activityTheme);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate inflates any views, otherwise it would not
        // affect them.
        int themeResId = getIntent().getIntExtra("arg_activity_theme", 0);
        if (themeResId != 0) {
            setTheme(themeResId);
        }

        String className = getIntent().getStringExtra("arg_expanded_betslip_class_name");
        // If the extra is missing, className is null and Class.forName throws; that exception,
        // like a class that can't be found, is rethrown as IllegalStateException and stops the
        // activity from being created.
        try {
            this.expandedBetslipClass = (Class<? extends AbstractExpandedBetslipFragment>) Class.forName(className);
        } catch (Exception e) {
            throw new IllegalStateException("Could not get expanded betslip fragment class for name: \"" + className + "\"", e);
        }

        className = getIntent().getStringExtra("arg_compact_betslip_class_name");
        try {
            this.compactBetslipClass = (Class<? extends BaseFragment>) Class.forName(className);
        } catch (Exception e) {
            throw new IllegalStateException("Could not get compact betslip fragment class for name: \"" + className + "\"", e);
        }

        // Runs ChildActivity.onCreate, which reads the remaining extras, sets up transitions and
        // places the hosted fragment.
        super.onCreate(savedInstanceState);

        logger3.debug("Using expanded betslip class: " + expandedBetslipClass + ", compact: " + compactBetslipClass);
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain every container id returned by the getters below.
        return R.layout.activity_betslip_child;
    }

    @Override
    protected int getBottomSheetId() {
        return R.id.betslip_child_root;
    }

    @Override
    public Class<? extends AbstractExpandedBetslipFragment> getExpandedFragmentClass() {
        return expandedBetslipClass;
    }

    @Override
    public Class<? extends BaseFragment> getCompactFragmentClass() {
        return compactBetslipClass;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.activity_base_fragment_container;
    }

    @Override
    public int getBetslipRootId() {
        return R.id.betslip_container;
    }

    /**
     * The resource id name is used as it stands.
     */
    @Override
    public int getCompactContainerId() {
        return R.id.bottom_bar_beslip_compact;
    }

    @Override
    public int getFullContainerId() {
        return R.id.bottom_bar_beslip_full;
    }
}

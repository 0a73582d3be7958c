/*
 * Opens the Oddset draw details screen for a draw. onDrawChanged first builds the header fragment
 * for the draw. It then starts BetslipChildActivity with an OddsetDetailsFragment carrying the
 * Oddset theme, the Oddset fragment color, the draw, that header and the app settings, together
 * with the compact and expanded betslip fragment classes.
 */
package se.dravotra.oddset.minaspel;

import androidx.core.content.ContextCompat;

import se.dravotra.baseapplication.BaseActivity;
import se.dravotra.baseapplication.BetslipChildActivity;
import se.dravotra.baseapplication.FragmentHolder;
import se.dravotra.baseapplication.betslip.CompactBetslipFragment;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.oddset.R;
import se.dravotra.oddset.betslip.OddsetExpandedBetslipFragment;
import se.dravotra.oddset.oddset.OddsetDetailsFragment;
import se.dravotra.sport.details.DrawUpdateListener;
import se.dravotra.sport.details.OddsetDrawDetailsHeaderFragment;
import se.dravotra.swagger.model.ApiOddsetDraw;
import se.dravotra.tools.assets.AppSettings;

public class OddsetDetailsNavigator implements DrawUpdateListener {

    private final AppSettings router;

    public OddsetDetailsNavigator(AppSettings router) {
        this.router = router;
    }

    @Override
    public void onDrawChanged(GroupListViewHolder v, ApiOddsetDraw draw, BaseActivity activity) {
        // Built first because the details fragment takes it as an argument.
        FragmentHolder header = OddsetDrawDetailsHeaderFragment.createFragment(activity, draw, router);

        // The clicked holder and the AlwaysDark style are also passed to the start call.
        BetslipChildActivity.start(
                activity,
                OddsetDetailsFragment.newInstance(
                        R.style.ThemeOddset,
                        ContextCompat.getColor(activity, R.color.oddset_fragment_color),
                        draw,
                        header,
                        router),
                CompactBetslipFragment.class,
                OddsetExpandedBetslipFragment.class,
                v,
                R.style.AlwaysDark
        );
    }
}

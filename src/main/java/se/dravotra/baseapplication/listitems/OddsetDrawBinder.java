/*
 * Writes one draw's status into a TextView for list rows, using the OddsetDrawUtil and
 * DateFormatter passed to the constructor. A draw that is both visible and available is marked
 * activated and shows its status label; any other draw shows a relative time instead. The view
 * holder, model and RebindListener are used only when a highlighted draw's match is live.
 */
package se.dravotra.baseapplication.listitems;

import android.widget.TextView;

import org.joda.time.DateTime;

import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.lists.RebindListener;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.modelutils.OddsetDrawUtil;
import se.dravotra.swagger.model.ApiOddsetDraw;
import se.dravotra.tools.formatters.DateFormatter;

public class OddsetDrawBinder {
    private final OddsetDrawUtil drawHelper;
    private final DateFormatter formatter;

    public OddsetDrawBinder(OddsetDrawUtil drawHelper, DateFormatter formatter) {
        this.drawHelper = drawHelper;
        this.formatter = formatter;
    }

    public void bindDraw(ApiOddsetDraw draw, TextView drawTextView,
                         GroupListViewHolder viewHolder, GroupListAdapter.DataHolder model, RebindListener rebinder) {
        // Both checks must hold. For example, a visible but unavailable draw takes the
        // relative-time branch.
        boolean highlight = drawHelper.isVisible(draw) && drawHelper.isAvailable(draw);

        // Set on both branches, so a recycled view drops a highlight left from an earlier draw.
        drawTextView.setActivated(highlight);

        if (highlight) {
            // The status label text comes entirely from the helper.
            ViewUtilsKt.setTextOrHide(drawTextView, drawHelper.getStatusLabel(draw));
            if (drawHelper.isMatchLive(draw) && model != null) {
                // A highlighted draw whose match is live is rebound after 60 * 1000 = 60000 ms,
                // one minute. This is skipped when there is no model to rebind.
                rebinder.requestRebind(viewHolder, model, 60 * 1000);
            }
        } else {
            // A started draw shows its match time; one not yet started shows its registration
            // close time.
            DateTime displayTime = drawHelper.isStarted(draw) ? drawHelper.getMatchTime(draw) : draw.getRegCloseTime();
            ViewUtilsKt.setTextOrHide(drawTextView, formatter.formatRelativeTime(displayTime));
        }
    }
}

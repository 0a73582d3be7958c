/*
 * Binds betslip list rows to hand-built models and checks both their views and the calls they make
 * on a RecordingBetslip. Each view is inflated into a themed context under a throwaway
 * FrameLayout, wrapped in the row's view holder and bound at position 0. The outcome row learns
 * which outcome is picked through the betslip. The mode selector shows a betting mode and sends
 * the tapped one. The system selector spinner maps a system size to a position and reports a new
 * pick.
 */
package se.dravotra.sport.listitems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.appcompat.view.ContextThemeWrapper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import se.dravotra.gui.GuiResources;
import se.dravotra.sport.R;
import se.dravotra.sport.SportFixture;
import se.dravotra.swagger.model.ApiOddsetDraw;
import se.dravotra.swagger.model.ApiOddsetEvent;
import se.dravotra.swagger.model.ApiOddsetEventOutcomeItem;

@RunWith(RobolectricTestRunner.class)
public class BetslipRowsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Layouts are inflated with the app's base theme so their style attributes resolve.
     */
    private final ContextThemeWrapper context = new ContextThemeWrapper(activity, GuiResources.StyleRes.AppThemeBase);
    private final FrameLayout parent = new FrameLayout(context);
    private final RecordingBetslip betslip = new RecordingBetslip();

    private static ApiOddsetEventOutcomeItem outcome(int number) {
        return SportFixture.fromJson("{'outcomeNumber':" + number + ",'odds':'2,10','description':'" + number + "'}", ApiOddsetEventOutcomeItem.class);
    }

    private OddsetOutcomeRowListItem.OddsetOutcomeRowViewHolder outcomeRow(String eventJson, int index, boolean withThird) {
        OddsetOutcomeRowListItem item = new OddsetOutcomeRowListItem(betslip);
        OddsetOutcomeRowListItem.OddsetOutcomeRowViewHolder holder = item.newViewHolder(item.createView(context, parent));
        ApiOddsetEventOutcomeItem first = outcome(1);
        // Set before bind so that the identity check in matchesOutcome finds this very object when
        // the row is bound.
        betslip.picked = first;
        holder.bind(new OddsetOutcomeRowListItem.OddsetOutcomeRowItem(new OddsetOutcomeRowListItem.OddsetOutcomeRowModel(
                null, index, SportFixture.fromJson("{'id':5}", ApiOddsetDraw.class), SportFixture.fromJson(eventJson, ApiOddsetEvent.class),
                first, outcome(2), withThird ? outcome(3) : null, false)), 0, null);
        return holder;
    }

    @Test
    public void anOutcomeRowMarksThePickedOutcomeAndDropsAMissingThirdButton() {
        OddsetOutcomeRowListItem.OddsetOutcomeRowViewHolder holder = outcomeRow("{'eventNumber':1}", 0, false);

        assertTrue(holder.outcome1Button.isSelected());
        assertFalse(holder.outcome2Button.isSelected());
        assertEquals(View.VISIBLE, holder.outcome2Button.getVisibility());
        assertEquals(View.GONE, holder.outcome3Button.getVisibility());
        assertEquals(View.GONE, holder.disabledView.getVisibility());
    }

    @Test
    public void aClosedEventSaysSoOnItsFirstRowOnly() {
        // The closed text appears only on the closed event's row at index 0; its row at index 1 is
        // left blank.
        assertEquals("Tillfälligt stängd", outcomeRow("{'eventNumber':1,'enabled':false}", 0, true).disabledView.getText().toString());
        assertEquals("", outcomeRow("{'eventNumber':1,'enabled':false}", 1, true).disabledView.getText().toString());
    }

    @Test
    public void theModeSelectorShowsTheBetslipModeAndSendsTheTappedOne() {
        OddsetModeSelectorItem item = new OddsetModeSelectorItem(betslip);
        OddsetModeSelectorItem.ModeViewHolder holder = item.newViewHolder(item.createView(context, parent));
        // Mode 2 is expected to check the combo button alone.
        holder.bind(new OddsetModeSelectorItem.ModeDataHolder(2), 0, null);
        assertTrue(holder.comboButton.isChecked());
        assertFalse(holder.singleButton.isChecked());

        // Tapping system moves the check and sends mode 3 to the betslip, as the only recorded
        // call.
        holder.systemButton.performClick();
        assertTrue(holder.systemButton.isChecked());
        assertFalse(holder.comboButton.isChecked());
        assertEquals(List.of("mode 3"), betslip.calls);
    }

    @Test
    public void theSystemSelectorShowsTheSizeAndSendsAPickedOneBeforeRefreshing() {
        SystemTypeSelectorItem item = new SystemTypeSelectorItem(betslip);
        View view = item.createView(context, parent);
        SystemTypeSelectorItem.SystemTypeViewHolder holder = item.newViewHolder(view);
        // The view becomes the activity's content so the spinner is attached to a window and its
        // selection callbacks fire.
        activity.setContentView(view);
        holder.bind(new SystemTypeSelectorItem.SystemTypeDataHolder(3), 0, null);
        // Runs pending main-thread work, then drops any calls made while binding, so only the
        // later pick is checked.
        shadowOf(Looper.getMainLooper()).idle();
        betslip.calls.clear();

        Spinner spinner = view.findViewById(R.id.list_item_betslip_oddset_system_type_selector_title);
        // Size 3 sits at position 1, and choosing position 2 sends size 4, so a position stands
        // for the size minus two.
        assertEquals(1, spinner.getSelectedItemPosition());
        spinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();

        // The new size must be sent before the coupons are fetched; only the first two calls are
        // compared.
        assertEquals(List.of("system 4", "coupons"), betslip.calls.subList(0, 2));
    }
}

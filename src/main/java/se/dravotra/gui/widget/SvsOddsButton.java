/*
 * Inflates a configurable layout into itself and looks up an odds view and a label view by
 * configurable ids. bind turns an outcome item, together with its draw and event, into an enabled
 * state, a label and an odds text. The odds text is either the odds string, "--" or empty.
 * Disabling the button hides the odds view, and the align methods switch between a left-aligned
 * label with a fixed-width odds view and a centered label.
 */
package se.dravotra.gui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import se.dravotra.gui.R;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.swagger.model.ApiOddsetDraw;
import se.dravotra.swagger.model.ApiOddsetEvent;
import se.dravotra.swagger.model.ApiOddsetEventOutcomeItem;

/**
 * View for showing an odds button, ie an SvsOddsTextView and an optional label.
 */
public class SvsOddsButton extends FrameLayout {

    /**
     * Defaults used by the one-argument constructor; XML attributes can override all three.
     */
    private int layoutResId = R.layout.prefab_button_bet_right;
    private int valueResId = R.id.value;
    private int labelResId = R.id.label;

    private SvsOddsTextView oddsValueView;
    private TextView labelView;

    public SvsOddsButton(Context context) {
        super(context);
        initViews();
    }

    public SvsOddsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public SvsOddsButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SvsOddsButton, 0, 0);
        layoutResId = ta.getResourceId(R.styleable.SvsOddsButton_odds_button_layout, R.layout.prefab_button_bet_right);
        valueResId = ta.getResourceId(R.styleable.SvsOddsButton_odds_value, R.id.value);
        labelResId = ta.getResourceId(R.styleable.SvsOddsButton_odds_label, R.id.label);
        ta.recycle();

        initViews();
    }

    private void initViews() {
        // Attaches the inflated layout directly to this view as its child.
        inflate(getContext(), layoutResId, this);
        oddsValueView = findViewById(valueResId);
        // Lookup failures are only logged. The setters and align methods use these fields without
        // checks, so the layout must contain both ids.
        if (oddsValueView == null)
            Log.e("SvsOddsButton", "Failed to find OddsButton value field");

        labelView = findViewById(labelResId);
        if (labelView == null)
            Log.e("SvsOddsButton", "Failed to find OddsButton label field");

    }

    public void setOddsText(String odds, GroupListAdapter.DataHolder dataHolder) {
        oddsValueView.setOdds(odds, dataHolder);
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // GONE rather than INVISIBLE, so the hidden odds view takes no space.
        oddsValueView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void bind(ApiOddsetDraw draw, ApiOddsetEvent event, ApiOddsetEventOutcomeItem outcomeItem, GroupListAdapter.DataHolder dataHolder) {
        // With no outcome the button is disabled and both texts are cleared.
        if (outcomeItem == null) {
            setEnabled(false);
            setLabel("");
            setOddsText("", dataHolder);

        } else {
            String odds = outcomeItem.getOdds();

            // Odds are compared as exact strings with a comma decimal separator.
            boolean isZeroOdde = "0,00".equals(odds);
            boolean isOddeOdde = "1,00".equals(odds);

            boolean isDrawPresented = draw != null && Boolean.TRUE.equals(draw.getPresented());
            boolean isEventPresented = event != null && Boolean.TRUE.equals(event.getPresented());
            boolean isItemPresented = Boolean.TRUE.equals(outcomeItem.getPresented());
            // Enabled only when draw, event and item are all explicitly presented (a null flag
            // counts as not presented) and the odds are neither 0,00 nor 1,00.
            boolean isPresented = isDrawPresented && isEventPresented && isItemPresented && !isZeroOdde && !isOddeOdde;

            setEnabled(isPresented);
            setLabel(isZeroOdde ? "" : outcomeItem.getLabel());
            // For example, "0,00" blanks both texts, "1,00" shows "--", and "2,50" shows "--"
            // unless the draw, event and item are all presented.
            setOddsText(isZeroOdde ? "" : ((isOddeOdde || !isItemPresented || !isDrawPresented || !isEventPresented) ? "--" : odds), dataHolder);
        }
    }

    /**
     * A left-aligned label pairs with a fixed 48dp odds view, so the odds line up across buttons.
     */
    public void alignLabelStart() {
        labelView.setGravity(Gravity.LEFT);

        ViewGroup.LayoutParams params = oddsValueView.getLayoutParams();
        params.width = (int) ViewUtilsKt.dpToPx(getResources(), 48);
        oddsValueView.setLayoutParams(params);
    }

    /**
     * A centered label lets the odds view wrap its content again.
     */
    public void alignLabelCenter() {
        labelView.setGravity(Gravity.CENTER_HORIZONTAL);

        ViewGroup.LayoutParams params = oddsValueView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        oddsValueView.setLayoutParams(params);
    }

}

/*
 * Draws one selected bet from the betslip as a list row showing match names, result, live label,
 * event and outcome text, odds and a delete button. The row's data is a coupon game plus a locked
 * flag. A hash of draw id, event number, outcome number and the lock flag serves as both the row
 * id and the odds view id. isSameAs always returns false, so these rows are never treated as
 * unchanged. Drawing the init label is handed to a separate binder together with the rebinder.
 */
package se.dravotra.sport.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import se.dravotra.gui.oddset.OddsetDrawBinder;
import se.dravotra.gui.lists.GroupListAdapter.DataHolder;
import se.dravotra.gui.lists.GroupListAdapter.OnItemClickListener;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.lists.Rebinder;
import se.dravotra.gui.text.StyledText;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.gui.widget.SvsOddsTextView;
import se.dravotra.modelutils.OddsetDrawUtil;
import se.dravotra.modelutils.OddsetEventUtils;
import se.dravotra.modelutils.ValueUtil;
import se.dravotra.ogemodels.CouponGame;
import se.dravotra.sport.R;
import se.dravotra.swagger.model.ApiOddsetDraw;
import se.dravotra.swagger.model.ApiOddsetEvent;
import se.dravotra.swagger.model.ApiOddsetEventOutcomeItem;

public class OddsetItem extends GroupListAdapter2 {
    private final OddsetDrawBinder matchResultFormatter;
    private final OddsetDrawUtil drawFormatter;
    private final OddsetEventUtils eventFormatter;
    private final se.dravotra.baseapplication.listitems.OddsetDrawBinder oddsetHelper;
    /**
     * This rebinder is passed on to the init label binder at the end of each bind.
     */
    public final Rebinder rebinder;

    @Override
    public GroupListViewHolder createViewHolder(View view) {
        return newViewHolder(view);
    }

    public OddsetItem(OddsetDrawBinder matchResultFormatter, OddsetDrawUtil drawFormatter, OddsetEventUtils eventFormatter,
                      se.dravotra.baseapplication.listitems.OddsetDrawBinder oddsetHelper, Rebinder rebinder) {
        this.matchResultFormatter = matchResultFormatter;
        this.drawFormatter = drawFormatter;
        this.eventFormatter = eventFormatter;
        this.oddsetHelper = oddsetHelper;
        this.rebinder = rebinder;
    }

    @Override
    public int getViewType() {
        // The view type is the data holder class hash, which pairs this adapter with
        // OddsetDataHolder rows.
        return OddsetDataHolder.class.hashCode();
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(
                R.layout.list_item_betslip_oddset,
                parent, false);
    }

    public OddsetViewHolder newViewHolder(View view) {
        // Only a click listener is wired; these rows take no long press.
        return new OddsetViewHolder(view, getItemClickListener());
    }

    public class OddsetViewHolder extends GroupListViewHolder<OddsetDataHolder, CouponGame> {
        private final TextView homeName;
        private final TextView awayName;
        private final TextView liveLabel;
        private final TextView initLabel;
        private final TextView homeResult;
        private final TextView awayResult;
        private final TextView betName;
        private final SvsOddsTextView oddsView;
        private final View deleteButton;

        public OddsetViewHolder(View v, OnItemClickListener itemClickListener) {
            super(v, itemClickListener);

            homeName = (TextView) v.findViewById(R.id.list_item_betslip_oddset_match_name_home);
            awayName = (TextView) v.findViewById(R.id.list_item_betslip_oddset_match_name_away);
            liveLabel = (TextView) v.findViewById(R.id.list_item_betslip_oddset_live);
            initLabel = (TextView) v.findViewById(R.id.list_item_betslip_oddset_init);
            homeResult = (TextView) v.findViewById(R.id.list_item_betslip_oddset_match_result_home);
            awayResult = (TextView) v.findViewById(R.id.list_item_betslip_oddset_match_result_away);
            betName = (TextView) v.findViewById(R.id.list_item_betslip_oddset_bet_name);
            oddsView = (SvsOddsTextView) v.findViewById(R.id.list_item_betslip_oddset_bet_odds);
            deleteButton = v.findViewById(R.id.list_item_betslip_oddset_delete);
            // The delete button sends its clicks to the view holder, which handles them as an item
            // click.
            deleteButton.setOnClickListener(this);
            oddsView.setLargeIndicator(true);
        }

        @Override
        public void bind(OddsetDataHolder oddsetData, int position, OddsetDataHolder previous) {
            CouponGame couponGame = oddsetData.getModel();
            // A holder without a coupon game leaves the recycled views as they were.
            if (couponGame == null)
                return;

            ApiOddsetDraw draw = couponGame.getSelectedDraw();
            ApiOddsetEvent event = couponGame.getSelectedEvent();
            // If no outcome is selected, an empty outcome item is used so its description and odds
            // can still be read.
            ApiOddsetEventOutcomeItem outcome = couponGame.getSelectedOutcome() == null
                    ? new ApiOddsetEventOutcomeItem() : couponGame.getSelectedOutcome();

            homeName.setText(drawFormatter.getDisplayName(draw));
            homeName.setActivated(true);
            // The away name view is hidden when the helper gives no away team name, such as a draw
            // shown under a single name.
            ViewUtilsKt.setTextOrHide(awayName, drawFormatter.getAwayTeamName(draw));
            awayName.setActivated(true);
            // The result formatter fills both score views from the draw.
            matchResultFormatter.bind(itemView.getContext(), draw, homeResult, awayResult);
            boolean isVisible = drawFormatter.isVisible(draw);

            // A draw that has a live draw but is not visible still shows the label, but in the
            // non-activated state.
            ViewUtilsKt.setVisibleOrGone(liveLabel, isVisible || drawFormatter.hasLiveDraw(draw));
            liveLabel.setActivated(isVisible);

            betName.setText(new StyledText.Builder(itemView.getContext())
                    .append(eventFormatter.getEventTitle(event) + ": ")
                    .appendBoldText(outcome.getDescription())
                    .build());

            String oddsString = outcome.getOdds();
            // The hash is passed as the odds id, which ties the displayed odds to this exact
            // selection and lock state.
            oddsView.setOddsWithId(oddsString, oddsetData.computeHash());
            // Locked selections hide the delete button so they cannot be removed from this row.
            ViewUtilsKt.setVisibleOrGone(deleteButton, !oddsetData.locked);

            // This runs last so the init label binder sees the other views already filled; it also
            // gets this holder and the rebinder.
            oddsetHelper.bindDraw(draw, initLabel, this, oddsetData, rebinder);
        }
    }

    public static class OddsetDataHolder extends DataHolder<CouponGame> {
        /**
         * This flag is fixed at construction and feeds into the hash, so a locked and an unlocked
         * copy of one selection get different ids.
         */
        public final boolean locked;

        @Override
        public Object getId() {
            // The id is the hash, so the same draw, event, outcome and lock state always map to
            // the same row id.
            return computeHash();
        }

        public OddsetDataHolder(CouponGame model, boolean lock) {
            super(model);
            locked = lock;
        }

        /**
         * A missing draw, event or outcome adds 0 to the hash, so a game with nothing selected
         * still hashes. Lock adds 1 or 0, and the final constant is included as it stands.
         */
        public Integer computeHash() {
            CouponGame couponGame = getModel();
            ApiOddsetDraw draw = couponGame.getSelectedDraw();
            Integer zero = 0;
            return ValueUtil.hashCodeOfIntegers(new Integer[]{
                    draw == null ? zero : couponGame.getSelectedDraw().getId(),
                    couponGame.getSelectedEvent() == null ? zero : couponGame.getSelectedEvent().getEventNumber(),
                    couponGame.getSelectedOutcome() != null ? couponGame.getSelectedOutcome().getOutcomeNumber() : zero,
                    locked ? 1 : 0,
                    882311
            });
        }

        @Override
        public boolean isSameAs(DataHolder other) {
            // Returning false makes the list rebind this row every time.
            return false;
        }
    }
}

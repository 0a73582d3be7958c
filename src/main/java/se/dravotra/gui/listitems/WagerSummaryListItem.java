/*
 * Fills a wager summary box from an OddsDrawStore: total odds, bet amount and possible payout,
 * plus, for live items, wager type, registration time, completion time and channel. The formatters
 * and WagerHelper passed to the constructor are used only inside bind. Tapping anywhere on the row
 * goes through the holder to the list's click listener.
 */
package se.dravotra.gui.listitems;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import se.dravotra.api.oddset.OddsItem;
import se.dravotra.api.oddset.Properties;
import se.dravotra.gui.R;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.modelutils.OddsItemUtil;
import se.dravotra.modelutils.ValueUtil;
import se.dravotra.modelutils.WagerHelper;
import se.dravotra.odds.OddsDrawStore;
import se.dravotra.swagger.model.WagerDetailsItem;
import se.dravotra.tools.formatters.AmountFormatter;
import se.dravotra.tools.formatters.DateFormatter;

public class WagerSummaryListItem extends GroupListAdapter2 {

    private final AmountFormatter amountFormatter;
    private final DateFormatter timeFormatter;
    private final WagerHelper wagerStatusHelper;
    private final OddsItemUtil oddsFormatter;

    public WagerSummaryListItem(AmountFormatter amountFormatter, DateFormatter timeFormatter, WagerHelper wagerStatusHelper, OddsItemUtil oddsFormatter) {
        this.amountFormatter = amountFormatter;
        this.timeFormatter = timeFormatter;
        this.wagerStatusHelper = wagerStatusHelper;
        this.oddsFormatter = oddsFormatter;
    }

    @Override
    public int getViewType() {
        return WagerSummaryItem.class.hashCode();
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.oddset_mina_spel_wager_summary, parent, false);
    }

    @Override
    public WagerSummaryListItem.WagerSummaryViewHolder createViewHolder(View itemView) {
        return new WagerSummaryViewHolder(itemView, getItemClickListener());
    }

    public static class WagerSummaryItem extends GroupListAdapter.DataHolder<OddsDrawStore> {

        /**
         * Decides whether bind shows the wager type, paid, finished and channel rows or hides
         * them.
         */
        private final boolean live;

        public WagerSummaryItem(OddsDrawStore model, boolean live) {
            super(model);
            this.live = live;
        }

        @Override
        public Object getId() {
            // The wager title hashed together with the class, so summaries of wagers with the same
            // title share an id.
            return ValueUtil.hashCodeOfObjects(getModel().getWagerTitle(), getClass());
        }
    }

    public class WagerSummaryViewHolder extends GroupListViewHolder<WagerSummaryItem, OddsDrawStore> {

        final View totalOddsContainer;
        final TextView totalOddsValue;
        final View wagerTypeView;
        final TextView wagerTypeValue;
        final View payedView;
        final TextView payedValue;
        final View finishedView;
        final TextView finishedValue;
        final TextView totalWagerValue;
        final TextView possibleOutcomeValue;
        final View channelView;
        final TextView channelValue;

        public WagerSummaryViewHolder(View itemView, GroupListAdapter.OnItemClickListener listener) {
            super(itemView, listener);

            totalOddsContainer = itemView.findViewById(R.id.oddset_mina_spel_wager_summary_total_odds);
            totalOddsValue = (TextView) itemView.findViewById(R.id.oddset_mina_spel_wager_summary_total_odds_value);
            wagerTypeView = itemView.findViewById(R.id.oddset_mina_spel_wager_type);
            wagerTypeValue = (TextView) itemView.findViewById(R.id.oddset_mina_spel_wager_type_value);
            payedView = itemView.findViewById(R.id.oddset_mina_spel_wager_summary_payed);
            payedValue = (TextView) itemView.findViewById(R.id.oddset_mina_spel_wager_summary_payed_value);
            finishedView = itemView.findViewById(R.id.oddset_mina_spel_wager_summary_finished);
            finishedValue = (TextView) itemView.findViewById(R.id.oddset_mina_spel_wager_summary_finished_value);
            totalWagerValue = (TextView) itemView.findViewById(R.id.oddset_mina_spel_wager_summary_total_wager_value);
            possibleOutcomeValue = (TextView) itemView.findViewById(R.id.oddset_mina_spel_wager_summary_possible_outcome_value);
            channelView = itemView.findViewById(R.id.oddset_mina_spel_wager_summary_channel);
            channelValue = (TextView) itemView.findViewById(R.id.oddset_mina_spel_wager_summary_channel_value);

            // The whole row is the click target, not one child view.
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(WagerSummaryItem listItem, int position, WagerSummaryItem prev) {
            OddsDrawStore drawStore = listItem.getModel();
            // Bind stops early without a store or wager details, leaving the views as a previous
            // binding set them.
            if (drawStore == null) {
                return;
            }
            WagerDetailsItem wagerDetails = drawStore.wagerDetails;
            if (wagerDetails == null) {
                return;
            }
            Properties properties = wagerDetails.getProperties();
            if (properties == null) {
                // An empty Properties stands in for a missing one, so the getters below and
                // getTotalMaxWin always receive an object.
                properties = new Properties();
            }
            List<OddsItem> oddsItems = properties.getOddsItems();

            if (listItem.live) {
                Resources r = itemView.getResources();
                wagerTypeView.setVisibility(View.VISIBLE);
                payedView.setVisibility(View.VISIBLE);
                channelView.setVisibility(View.VISIBLE);

                // The label depends on whether the wager holds a live property bet.
                this.wagerTypeValue.setText(r.getString(wagerStatusHelper.hasLivePropertyBet(wagerDetails) ?
                        R.string.wager_type_live :
                        R.string.wager_type_regular));
                this.payedValue.setText(timeFormatter.formatDayMonthTime(wagerDetails.getRegWagerTime()));
                boolean cashed = wagerStatusHelper.isCashedOut(wagerDetails);
                // The finished row is shown only for cashed-out wagers, but its completion time
                // text is set either way.
                ViewUtilsKt.setVisibleOrGone(this.finishedView, cashed);
                this.finishedValue.setText(timeFormatter.formatDayMonthTime(wagerDetails.getCompletedOn()));
                this.channelValue.setText(properties.getChannel());
            } else {
                // Non-live items hide all four detail rows, including the finished row.
                wagerTypeView.setVisibility(View.GONE);
                finishedView.setVisibility(View.GONE);
                payedView.setVisibility(View.GONE);
                channelView.setVisibility(View.GONE);
            }

            // Total odds are hidden when there are no odds items, when the wager is a system
            // wager, or when rowCount is exactly 1. Using Integer.valueOf(1).equals treats a null
            // row count as not 1. For example, a non-system wager with rowCount 3 and two odds
            // items shows the first item's total odds.
            boolean hideTotalOdds = (oddsItems == null || oddsItems.size() == 0) ||
                    wagerDetails.getIsSystemWager() || Integer.valueOf(1).equals(wagerDetails.getRowCount());
            if (hideTotalOdds) {
                this.totalOddsContainer.setVisibility(View.GONE);

            } else {
                this.totalOddsContainer.setVisibility(View.VISIBLE);

                // Only the first odds item supplies the total odds shown.
                OddsItem oddsItem =  oddsItems.get(0);
                this.totalOddsValue.setText(oddsItem.getTotalOdds());
            }

            // The bet amount and the max win are shown for live and non-live items alike.
            this.totalWagerValue.setText(amountFormatter.getAmountFromStringDefault(wagerDetails.getBetAmount()));
            String payOut = oddsFormatter.getTotalMaxWin(properties);
            this.possibleOutcomeValue.setText(payOut);
        }

        @Override
        public String toString() {
            // The total odds text is appended to the default string, which makes holders easier to
            // tell apart in logs.
            return super.toString() + " '" + this.totalOddsValue.getText() + "'";
        }
    }
}

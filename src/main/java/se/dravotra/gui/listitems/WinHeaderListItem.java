/*
 * Builds the header above a wager's results, with a win notification, an image and an HTML message
 * giving the win and/or refund amounts. Bind asks WagerHelper whether the wager has win and refund
 * items and what their totals are, and AmountFormatter turns the totals into text. The item's
 * winning flag only affects the text shown when there is neither a win nor a refund. Every item
 * shares one fixed id, and sameness compares only that flag.
 */
package se.dravotra.gui.listitems;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import se.dravotra.gui.R;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.modelutils.WagerHelper;
import se.dravotra.swagger.model.WagerDetailsItem;
import se.dravotra.tools.formatters.AmountFormatter;

public class WinHeaderListItem extends GroupListAdapter2 {

    private final AmountFormatter amountFormatter;
    private final WagerHelper winStatusHelper;

    public WinHeaderListItem(AmountFormatter amountFormatter, WagerHelper winStatusHelper) {
        this.amountFormatter = amountFormatter;
        this.winStatusHelper = winStatusHelper;
    }

    @Override
    public int getViewType() {
        return WinHeaderItem.class.hashCode();
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.list_item_mina_spel_win_header, parent, false);
    }

    @Override
    public WinHeaderListItem.WinHeaderViewHolder createViewHolder(View itemView) {
        return new WinHeaderViewHolder(itemView, getItemClickListener());
    }

    public static class WinHeaderItem extends GroupListAdapter.DataHolder<WagerDetailsItem> {

        /**
         * Defaults to false; when true, the no-winnings message is replaced by empty text.
         */
        private boolean winning = false;

        public WinHeaderItem(WagerDetailsItem model) {
            super(model);
        }

        public WinHeaderItem(WagerDetailsItem model, boolean winning) {
            super(model);
            this.winning = winning;
        }

        @Override
        public boolean isSameAs(GroupListAdapter.DataHolder<WagerDetailsItem> other) {
            // The other item is cast to WinHeaderItem, and only the winning flags are compared;
            // the wager details play no part.
            return winning == ((WinHeaderItem) other).winning;
        }

        @Override
        public Object getId() {
            // A constant id, so every win header counts as the same list entry.
            return "winStatusID";
        }
    }

    public class WinHeaderViewHolder extends GroupListViewHolder<WinHeaderItem, WagerDetailsItem> {

        final ImageView winHeaderImage;
        final TextView notificationText;
        final TextView headerText;

        public WinHeaderViewHolder(View itemView, GroupListAdapter.OnItemClickListener listener) {
            super(itemView, listener);

            winHeaderImage = (ImageView) itemView.findViewById(R.id.mina_spel_win_header_image);
            notificationText = (TextView) itemView.findViewById(R.id.mina_spel_win_header_notification);
            headerText =  (TextView) itemView.findViewById(R.id.mina_spel_win_header_text);
        }

       @Override
       public void bind(WinHeaderItem listItem, int position, WinHeaderItem prev) {
           WagerDetailsItem wagerDetails = listItem.getModel();
           Resources r = itemView.getResources();

           boolean hasRefundItems = winStatusHelper.hasRefundItems(wagerDetails);
           boolean hasWinItems = winStatusHelper.hasWinItems(wagerDetails);

           // With no wins, the notification is removed from layout, while the image turns
           // invisible but keeps its space.
           notificationText.setText(hasWinItems ? r.getString(R.string.win_exclamation) : "");
           ViewUtilsKt.setVisibleOrGone(notificationText, hasWinItems);
           ViewUtilsKt.setVisibleOrInvisible(winHeaderImage, hasWinItems);

           if (!hasWinItems && !hasRefundItems) {
               // With neither wins nor refunds, the header shows the no-winning text, unless the
               // item's winning flag is set, in which case it is blank.
               String noWinnings = !listItem.winning ?
                       r.getString(R.string.no_winning_notification) : "";
               headerText.setText(noWinnings);
           } else {
               int refundAmount = winStatusHelper.getRefundTotal(wagerDetails);
               int winAmount = winStatusHelper.getWinTotal(wagerDetails);

               String winningString = amountFormatter.formatInt(winAmount);
               String refundString = amountFormatter.formatInt(refundAmount);

               // Equal totals are treated as a refund only. For example, win 50 and refund 50
               // gives the refund message and hides the notification and image even when win items
               // exist.
               boolean onlyRefund = refundAmount == winAmount;

               String htmlText;

               if (onlyRefund) {
                   notificationText.setVisibility(View.GONE);
                   winHeaderImage.setVisibility(View.INVISIBLE);

                   htmlText = r.getString(R.string.refund_amount_notification, refundString);
               } else if (hasWinItems && hasRefundItems) {
                   htmlText = r.getString(R.string.win_refund_amount_notification, winningString, refundString);
               } else {
                   htmlText = r.getString(R.string.winning_amount_notification, winningString);
               }

               // The string resources carry HTML markup, which Html.fromHtml turns into styled
               // text.
               headerText.setText(Html.fromHtml(htmlText));
           }
       }
    }
}

/*
 * Renders one coupon or coupon game's error messages as a single list row, joined into one text
 * block. Each error gets an integer code: a fixed offset plus either the coupon id or a base-31
 * mix of the selected draw, event and outcome. That code is the row's list id. The message text
 * alone decides whether two rows show the same content.
 */
package se.dravotra.sport.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import se.dravotra.gui.lists.GroupListAdapter.DataHolder;
import se.dravotra.gui.lists.GroupListAdapter.OnItemClickListener;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.ogemodels.Coupon;
import se.dravotra.ogemodels.CouponGame;
import se.dravotra.sport.R;
import se.dravotra.tools.StringUtils;

public class BetslipErrorItem extends GroupListAdapter2 {
    @Override
    public GroupListViewHolder createViewHolder(View view) {
        return newViewHolder(view);
    }

    @Override
    public int getViewType() {
        // The view type is the data holder class's hash, which pairs this adapter with
        // ErrorDataHolder rows.
        return ErrorDataHolder.class.hashCode();
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(
                R.layout.list_item_betslip_error,
                parent, false);
    }

    public ErrorViewHolder newViewHolder(View view) {
        return new ErrorViewHolder(view, getItemClickListener());
    }

    /**
     * Holds the error code and the messages already joined with newline separators, so binding
     * only sets one string.
     */
    static class ErrorPayload {
        public final Integer code;
        public final String text;

        public ErrorPayload(Integer code, List<String> texts) {
            this.code = code;
            this.text = StringUtils.join(texts, "\n");
        }
    }

    public static class ErrorDataHolder extends DataHolder<ErrorPayload> {
        @Override
        public Object getId() {
            // The error code doubles as the list id, so a coupon and a game selection keep
            // separate rows.
            return getCode();
        }

        public ErrorDataHolder(Coupon coupon) {
            // The coupon id plus the fixed offset gives the code; for example, id 4 gives 65289.
            super(new ErrorPayload(65285 + coupon.getId(), coupon.getCouponErrors()));
        }

        // Code built from the selected draw, event and outcome
        public ErrorDataHolder(CouponGame couponGame) {
            // Powers of 31 keep the three numbers apart: draw id 2, event 3 and outcome 1 give
            // 65285 + 2*29791 + 3*961 + 1*31 = 127781.
            super(new ErrorPayload(65285 + couponGame.getSelectedDraw().getId() * 31 * 31 * 31 +
                    couponGame.getSelectedEvent().getEventNumber() * 31 * 31 +
                    couponGame.getSelectedOutcome().getOutcomeNumber() * 31,
                    couponGame.getCouponGameErrors()));
        }

        public Integer getCode() {
            return getModel().code;
        }

        @Override
        public boolean isSameAs(DataHolder<ErrorPayload> other) {
            // Only the joined text is compared, so two rows with different codes but equal
            // messages count as unchanged.
            return getModel().text.equals(other.getModel().text);
        }
    }

    public class ErrorViewHolder extends GroupListViewHolder<ErrorDataHolder, ErrorPayload> {
        final TextView errorText;

        public ErrorViewHolder(final View view, OnItemClickListener itemClickListener) {
            super(view, itemClickListener);
            errorText = (TextView) view.findViewById(R.id.list_item_betslip_error_text);
        }

        @Override
        public void bind(ErrorDataHolder d, int position, ErrorDataHolder previous) {
            ErrorPayload e = d.getModel();
            errorText.setText(e.text);
        }
    }
}

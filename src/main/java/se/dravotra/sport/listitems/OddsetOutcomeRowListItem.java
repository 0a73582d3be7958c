/*
 * Shows a row of up to three odds buttons for one betting event, in several rows when an event has
 * more outcomes. OddsetOutcomeRowModel holds a draw, an event, up to three outcomes and a key
 * built by hashing their ids together. OddsetOutcomeRowItem uses that key as its list id. On bind,
 * the view holder marks the event as closed, sets each button's visibility and label alignment
 * from which outcomes exist, marks buttons whose outcome the shared Betslip holds, and binds each
 * button to its outcome.
 */
package se.dravotra.sport.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import se.dravotra.gui.lists.GroupListAdapter.DataHolder;
import se.dravotra.gui.lists.GroupListAdapter.OnItemClickListener;
import se.dravotra.gui.lists.GroupListAdapter.OnItemLongPressListener;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.gui.widget.SvsOddsButton;
import se.dravotra.modelutils.ValueUtil;
import se.dravotra.sport.SportResources.IdRes;
import se.dravotra.sport.SportResources.LayoutRes;
import se.dravotra.sport.SportResources.StringRes;
import se.dravotra.swagger.model.ApiOddsetDraw;
import se.dravotra.swagger.model.ApiOddsetEvent;
import se.dravotra.swagger.model.ApiOddsetEventOutcomeItem;
import se.dravotra.tools.betslip.Betslip;

public class OddsetOutcomeRowListItem extends GroupListAdapter2 {

    /**
     * Read on each bind to decide which buttons appear selected, so a rebind shows the betslip's
     * current contents.
     */
    private final Betslip<?, ?> betslip;

    public OddsetOutcomeRowListItem(Betslip<?, ?> betslip ) {
        this.betslip = betslip;
    }
    /*
      IMPLEMENTATION OF DataHolder
     */
    public static class OddsetOutcomeRowModel {
        /**
         * Part of the key only; nothing else in the shown code reads it.
         */
        @Nullable
        private Integer groupId;

        /**
         * Row index within its event; only row 0 carries the closed-event text.
         */
        @NonNull
        public final Integer index;
        @NonNull
        public final ApiOddsetDraw draw;
        @NonNull
        public final ApiOddsetEvent event;
        @Nullable
        public final ApiOddsetEventOutcomeItem outcome1;
        @Nullable
        public final ApiOddsetEventOutcomeItem outcome2;
        @Nullable
        public final ApiOddsetEventOutcomeItem outcome3;

        /**
         * When true, missing outcomes keep their slot and labels stay centred, whatever the number
         * of outcomes.
         */
        private final boolean fixedLayout;

        private final Integer key;

        private OddsetOutcomeRowModel() {
            index = 0;
            draw = new ApiOddsetDraw();
            event = new ApiOddsetEvent();
            outcome1 = new ApiOddsetEventOutcomeItem();
            outcome2 = new ApiOddsetEventOutcomeItem();
            outcome3 = new ApiOddsetEventOutcomeItem();
            fixedLayout = false;
            // The no-arg form leaves groupId null and uses index 0 as the key.
            key = index;
        }

        public OddsetOutcomeRowModel(
                @Nullable Integer groupId,
                @NonNull Integer index,
                @NonNull ApiOddsetDraw draw,
                @NonNull ApiOddsetEvent event,
                @Nullable ApiOddsetEventOutcomeItem outcome1,
                @Nullable ApiOddsetEventOutcomeItem outcome2,
                @Nullable ApiOddsetEventOutcomeItem outcome3,
                boolean fixedLayout) {
            this.groupId = groupId;
            this.index = index;
            this.draw = draw;
            this.event = event;
            this.outcome1 = outcome1;
            this.outcome2 = outcome2;
            this.outcome3 = outcome3;
            this.fixedLayout = fixedLayout;

            // Every id feeds the hash, and missing outcomes count as null. Rows that differ only
            // in an absent outcome therefore still get different keys, though two different rows
            // can in principle hash to the same value.
            key = ValueUtil.hashCodeOfIntegers(
                    groupId,
                    index,
                    draw.getId(),
                    event.getEventNumber(),
                    outcome1 == null ? null : outcome1.getOutcomeNumber(),
                    outcome2 == null ? null : outcome2.getOutcomeNumber(),
                    outcome3 == null ? null : outcome3.getOutcomeNumber());
        }
    }

    public static class OddsetOutcomeRowItem extends DataHolder<OddsetOutcomeRowModel> {

        public OddsetOutcomeRowItem(OddsetOutcomeRowModel model) {
            super (model);
        }

        @Override
        public boolean keepsState() {
            // State is kept per row, but isSameAs returning false stops any two rows from being
            // merged as equal content.
            return true;
        }

        @Override
        public boolean isSameAs(DataHolder<OddsetOutcomeRowModel> other) {
            return false;
        }

        @Override
        public Object getId() {
            // The hashed key is the row's list identity.
            return getModel().key;
        }
    }


    /*
      IMPLEMENTATION OF GroupListViewHolder
     */
    public class OddsetOutcomeRowViewHolder extends GroupListViewHolder<OddsetOutcomeRowItem, OddsetOutcomeRowModel> {
        public final TextView disabledView;
        public final SvsOddsButton outcome1Button;
        public final SvsOddsButton outcome2Button;
        public final SvsOddsButton outcome3Button;

        public OddsetOutcomeRowViewHolder(View itemView,
                                          @Nullable OnItemClickListener onItemClickListener,
                                          @Nullable OnItemLongPressListener onItemLongPressListener) {
            super(itemView, onItemClickListener, onItemLongPressListener);

            disabledView = (TextView) itemView.findViewById(IdRes.event_disabled);
            outcome1Button = (SvsOddsButton) itemView.findViewById(IdRes.event_outcome1);
            outcome2Button = (SvsOddsButton) itemView.findViewById(IdRes.event_outcome2);
            outcome3Button = (SvsOddsButton) itemView.findViewById(IdRes.event_outcome3);

            // Clicks and long presses are taken from the three buttons, not the whole row, and the
            // holder forwards them to the adapter's listeners.
            outcome1Button.setOnClickListener(this);
            outcome2Button.setOnClickListener(this);
            outcome3Button.setOnClickListener(this);

            outcome1Button.setOnLongClickListener(this);
            outcome2Button.setOnLongClickListener(this);
            outcome3Button.setOnLongClickListener(this);
        }

        @Override
        public void bind(OddsetOutcomeRowItem dataHolder, int position, OddsetOutcomeRowItem nextModel) {
            OddsetOutcomeRowModel model = dataHolder.getModel();
            // Returning early leaves every view in the state of the holder's previous bind.
            if (model == null || model.event == null) {
                return;
            }

            // Handle event being disabled
            boolean showDisabled = Boolean.FALSE.equals(model.event.getEnabled());
            ViewUtilsKt.setVisibleOrGone(disabledView, showDisabled);
            if (showDisabled) {
                // For an event spread over several rows, the closed-event text appears once, on
                // row 0; later rows show an empty disabled band.
                disabledView.setText(model.index == 0 ? disabledView.getContext().getString(StringRes.event_temporarily_closed) : "");
            }

            // Fixed layouts keep a slot for each missing outcome. Otherwise, missing outcomes 2
            // and 3 collapse unless outcome 3 exists, in which case a missing outcome 2 stays
            // INVISIBLE so outcome 3 stays in the third column.
            if (model.fixedLayout) {
                ViewUtilsKt.setVisibleOrInvisible(outcome1Button, model.outcome1 != null);
                ViewUtilsKt.setVisibleOrInvisible(outcome2Button, model.outcome2 != null);
                ViewUtilsKt.setVisibleOrInvisible(outcome3Button, model.outcome3 != null);
            } else {
                ViewUtilsKt.setVisibleOrInvisible(outcome1Button, model.outcome1 != null);
                outcome2Button.setVisibility(model.outcome2 != null ? View.VISIBLE : model.outcome3 != null ? View.INVISIBLE : View.GONE);
                ViewUtilsKt.setVisibleOrGone(outcome3Button, model.outcome3 != null);
            }

            // Align labels depending on the number of outcomes
            boolean alignedHorizontally = (model.fixedLayout || model.outcome3 != null) == false;
            if (alignedHorizontally) {
                outcome1Button.alignLabelStart();
                outcome2Button.alignLabelStart();
            } else {
                outcome1Button.alignLabelCenter();
                outcome2Button.alignLabelCenter();
            }

            // Highlight outcomes that are selected in the betslip
            outcome1Button.setSelected(betslip.matchesOutcome(model.draw, model.event, model.outcome1));
            outcome2Button.setSelected(betslip.matchesOutcome(model.draw, model.event, model.outcome2));
            outcome3Button.setSelected(betslip.matchesOutcome(model.draw, model.event, model.outcome3));

            // The item is passed to each button together with its outcome, so the button's own
            // handling can refer back to the row.
            outcome1Button.bind(model.draw, model.event, model.outcome1, dataHolder);
            outcome2Button.bind(model.draw, model.event, model.outcome2, dataHolder);
            outcome3Button.bind(model.draw, model.event, model.outcome3, dataHolder);
        }
    }


    /*
      IMPLEMENTATION OF GroupListAdapter
     */
    @Override
    public int getViewType() {
        // The item class hash is the view-type key for outcome rows.
        return OddsetOutcomeRowItem.class.hashCode();
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(LayoutRes.list_item_oddset_event_outcome_row, parent, false);
    }

    @Override
    public GroupListViewHolder createViewHolder(View view) {
        return newViewHolder(view);
    }

    public OddsetOutcomeRowViewHolder newViewHolder(View view) {
        // Long presses are passed through as well, because the buttons register this holder for
        // both clicks and long presses.
        return new OddsetOutcomeRowViewHolder(view, getItemClickListener(), getItemLongClickListener());
    }

}

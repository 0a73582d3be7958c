/*
 * Supplies one list row type that shows a questionnaire's question text as a heading, with an
 * optional info button. A TitleItem wraps a TitleData that pairs the questionnaire with its info
 * pages. The adapter inflates the row layout and builds a TitleViewHolder. The holder's bind fills
 * in the text and shows the info button only when info pages exist. Tapping that button starts a
 * ChildActivity with a fragment bundle built from the info pages.
 */
package se.dravotra.baseapplication.kyc.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import se.dravotra.baseapplication.AppResources;
import se.dravotra.baseapplication.ChildActivity;
import se.dravotra.baseapplication.infopages.GenericInfoMainFragment;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.modelutils.ValueUtil;
import se.dravotra.nassaumodels.GenericInfoPages;
import se.dravotra.swagger.model.QuestionnaireV5;

public class QuestionTitleListItem extends GroupListAdapter2<QuestionTitleListItem.TitleViewHolder, QuestionTitleListItem.TitleItem, QuestionTitleListItem.TitleData> {

    /**
     * Immutable pair of questionnaire and info pages, plus a hash computed once that serves as the
     * row's id.
     */
    static class TitleData {
        public final QuestionnaireV5 questionnaire;
        public final GenericInfoPages info;
        private final int hash;

        /**
         * Empty data with null fields. Its hash comes from a fixed string, so every empty instance
         * gets the same id. Binding it gives an empty title and a hidden info button.
         */
        TitleData() {
            this.questionnaire = null;
            this.info = null;
            hash = "foo".hashCode();
        }

        /**
         * q must be non-null because its id is read. The hash mixes the question id with the tag
         * "Title", where the radio rows use a choice id and their own tag.
         */
        TitleData(QuestionnaireV5 q, GenericInfoPages info) {
            this.questionnaire = q;
            this.info = info;
            hash = ValueUtil.hashCodeOfObjects(q.getQId(), "Title");
        }
    }

    public static class TitleItem extends GroupListAdapter.DataHolder<TitleData> {
        TitleItem(TitleData data) {
            super(data);
        }

        public TitleItem(QuestionnaireV5 q, GenericInfoPages infoPages) {
            this(new TitleData(q, infoPages));
        }

        /**
         * Returns true for any other holder whatever its data, so content is never reported as
         * changed; rows are told apart only through getId.
         */
        @Override
        public boolean isSameAs(GroupListAdapter.DataHolder<TitleData> b) {
            return true;
        }

        /**
         * The id is the hash fixed at construction, boxed when returned as an Object.
         */
        @Override
        public Object getId() {
            return getModel().hash;
        }
    }

    public class TitleViewHolder extends GroupListViewHolder<TitleItem, TitleData> {
        final TextView titleView;
        final View infoButton;

        public TitleViewHolder(View itemView, GroupListAdapter.OnItemClickListener clickListener, GroupListAdapter.OnItemLongPressListener longPressListener) {
            super(itemView, clickListener, longPressListener);
            titleView = itemView.findViewById(AppResources.IdResources.list_item_kyc_question_header);
            infoButton = itemView.findViewById(AppResources.IdResources.list_item_kyc_question_info);
            // Set once per holder. The click reads whatever item is bound at that moment, so a
            // recycled holder opens the info for its current row.
            infoButton.setOnClickListener(this::onInfoClicked);
        }

        /**
         * Does nothing when the bound data has no info pages, which matches bind hiding the button
         * in that case.
         */
        private void onInfoClicked(View v) {
            TitleData data = getDataHolder().getModel();
            if (data.info != null) {
                ChildActivity.start(
                        v.getContext(),
                        GenericInfoMainFragment.Companion.newFragmentBundle(data.info),
                        true, 0);
            }
        }

        @Override
        public void bind(TitleItem itemModel, int position, TitleItem differenceItem) {
            TitleData data = itemModel.getModel();

            // A null questionnaire, as in the empty data, gives an empty title instead of a
            // failure.
            titleView.setText(data.questionnaire == null ? "" : data.questionnaire.getQText());
            // Visibility is set on every bind because a recycled holder may still show the button
            // from an earlier item.
            ViewUtilsKt.setVisibleOrGone(infoButton, data.info != null);
        }

    }

    @Override
    public int getViewType() {
        // Every instance returns the hash of the TitleItem class, so all title rows share one view
        // type.
        return TitleItem.class.hashCode();
    }

    @Override
    public TitleViewHolder createViewHolder(View v) {
        return buildViewHolder(v);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        // attachToRoot is false: the parent only supplies layout params, and the list attaches the
        // row itself.
        return LayoutInflater.from(context).inflate(
                AppResources.LayoutResources.list_item_kyc_question_title,
                parent, false);
    }

    public TitleViewHolder buildViewHolder(View itemView) {
        return new TitleViewHolder(itemView, getItemClickListener(), getItemLongClickListener());
    }
}

/*
 * Shows a question's text as a plain subtitle row, with no controller and no click handling of its
 * own.
 */
package se.dravotra.baseapplication.kyc.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import se.dravotra.baseapplication.AppResources;
import se.dravotra.gui.lists.GroupListAdapter.DataHolder;
import se.dravotra.gui.lists.GroupListAdapter.OnItemClickListener;
import se.dravotra.gui.lists.GroupListAdapter.OnItemLongPressListener;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.swagger.model.QuestionnaireV5;

public class QuestionSubtitleAdapter extends GroupListAdapter2<QuestionSubtitleAdapter.QuestionSubtitleViewHolder, QuestionSubtitleAdapter.QuestionSubtitleItem, QuestionnaireV5> {
    @Override
    public int getViewType() {
        return QuestionSubtitleItem.class.hashCode();
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(AppResources.LayoutResources.list_item_kyc_question_subtitle, parent, false);
    }

    @Override
    public QuestionSubtitleViewHolder createViewHolder(View view) {
        return new QuestionSubtitleViewHolder(view, getItemClickListener(), getItemLongClickListener());
    }

    public static class QuestionSubtitleItem extends DataHolder<QuestionnaireV5> {
        public QuestionSubtitleItem(QuestionnaireV5 data) {
            super(data);
        }

        @Override
        public Object getId() {
            // The suffix separates this row's id from other rows built from the same question.
            return getModel().getQId() + ":Subtitle";
        }

        @Override
        public boolean isSameAs(DataHolder<QuestionnaireV5> holder) {
            // Unlike the other KYC rows, this one always reports itself as the same, so its static
            // text is treated as unchanged.
            return true;
        }
    }

    public class QuestionSubtitleViewHolder extends GroupListViewHolder<QuestionSubtitleItem, QuestionnaireV5> {
        final TextView subtitleView;

        /**
         * No click listener is attached to any view here; the passed listeners only reach the base
         * class.
         */
        public QuestionSubtitleViewHolder(View v, OnItemClickListener clickListener, OnItemLongPressListener longPressListener) {
            super(v, clickListener, longPressListener);
            subtitleView = (TextView)v.findViewById(AppResources.IdResources.list_item_kyc_checkbox_question_subheader);
        }

        @Override
        public void bind(QuestionSubtitleItem questionDataHolder, int position, QuestionSubtitleItem prev) {
            final QuestionnaireV5 data = questionDataHolder.getModel();
            // The subtitle is the question text itself.
            subtitleView.setText(data.getQText());
        }
    }
}

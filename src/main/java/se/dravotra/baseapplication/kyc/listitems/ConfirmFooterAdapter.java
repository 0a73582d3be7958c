/*
 * Shows the footer row of the questionnaire form, holding an accept button and a cancel button.
 * bind() enables the accept button only while the controller reports the QuestionsV5 answers as
 * valid. Both buttons send their clicks to the view holder itself. The fields are public so that
 * click handling can tell which of the two buttons was pressed.
 */
package se.dravotra.baseapplication.kyc.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import se.dravotra.baseapplication.AppResources;
import se.dravotra.baseapplication.kyc.KycQuestionnaireLogic;
import se.dravotra.gui.lists.GroupListAdapter.DataHolder;
import se.dravotra.gui.lists.GroupListAdapter.OnItemClickListener;
import se.dravotra.gui.lists.GroupListAdapter.OnItemLongPressListener;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.swagger.model.QuestionsV5;

public class ConfirmFooterAdapter extends GroupListAdapter2<ConfirmFooterAdapter.ConfirmFooterViewHolder, ConfirmFooterAdapter.ConfirmFooterItem, QuestionsV5> {
    private final KycQuestionnaireLogic controller;

    public ConfirmFooterAdapter(KycQuestionnaireLogic controller) {
        this.controller = controller;
    }

    @Override
    public int getViewType() {
        return ConfirmFooterItem.class.hashCode();
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(AppResources.LayoutResources.list_item_kyc_form_confirm_footer, parent, false);
    }

    @Override
    public ConfirmFooterViewHolder createViewHolder(View view) {
        return new ConfirmFooterViewHolder(view, getItemClickListener(), getItemLongClickListener());
    }

    public static class ConfirmFooterItem extends DataHolder<QuestionsV5> {
        public ConfirmFooterItem(QuestionsV5 data) {
            super(data);
        }

        @Override
        public Object getId() {
            // The constant id limits a list to a single footer row.
            return "QuestionFooter";
        }

        @Override
        public boolean isSameAs(DataHolder<QuestionsV5> holder) {
            // Never reported as the same, so the footer is not treated as unchanged; this matters
            // because validity can change after any answer.
            return false;
        }
    }

    public class ConfirmFooterViewHolder extends GroupListViewHolder<ConfirmFooterAdapter.ConfirmFooterItem, QuestionsV5> {
        public final View acceptButton;
        public final View cancelButton;

        public ConfirmFooterViewHolder(View v, OnItemClickListener clickListener, OnItemLongPressListener longPressListener) {
            super(v, clickListener, longPressListener);

            acceptButton = v.findViewById(AppResources.IdResources.list_item_kyc_confirm_footer_accept_button);
            cancelButton = v.findViewById(AppResources.IdResources.list_item_kyc_confirm_footer_cancel_button);
            // The holder is the click listener for both buttons, so clicks go through the base
            // holder's handling rather than through a handler written here.
            acceptButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
        }

        @Override
        public void bind(ConfirmFooterAdapter.ConfirmFooterItem questionDataHolder, int position, ConfirmFooterAdapter.ConfirmFooterItem prev) {
            final QuestionsV5 questions = questionDataHolder.getModel();
            // The footer must be rebound after answers change for the accept button to follow
            // validity. The cancel button is never disabled.
            final boolean isValid = controller.isQuestionnaireValid(questions);
            acceptButton.setEnabled(isValid);
        }
    }
}

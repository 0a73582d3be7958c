/*
 * Shows a questionnaire question as a row of up to two toggle buttons, each bound to one of the
 * question's first two choices. The adapter inflates the row and creates a
 * ButtonsQuestionViewHolder, and bind() sets each button's text and checked state from the
 * KycQuestionnaireLogic controller. When a button is tapped, the holder first records that choice
 * as the single answer in the controller and then reports the click to the item click listener.
 * The listener therefore always sees the updated answer state.
 */
package se.dravotra.baseapplication.kyc.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;

import java.util.List;

import se.dravotra.baseapplication.AppResources;
import se.dravotra.baseapplication.kyc.KycQuestionnaireLogic;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListAdapter.DataHolder;
import se.dravotra.gui.lists.GroupListAdapter.OnItemClickListener;
import se.dravotra.gui.lists.GroupListAdapter.OnItemLongPressListener;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.utils.ViewUtilsKt;
import se.dravotra.swagger.model.QuestionChoiceV5;
import se.dravotra.swagger.model.QuestionnaireV5;

/**
 * Each row is backed by the whole QuestionnaireV5, because both buttons read from the same choice
 * list.
 */
public class ButtonsQuestionAdapter extends GroupListAdapter2<ButtonsQuestionAdapter.ButtonsQuestionViewHolder, ButtonsQuestionAdapter.ButtonsQuestionItem, QuestionnaireV5> {
    private final KycQuestionnaireLogic controller;

    public ButtonsQuestionAdapter(KycQuestionnaireLogic controller) {
        this.controller = controller;
    }

    @Override
    public int getViewType() {
        // The view type is derived from the item class, so all button-question rows share one view
        // type and can reuse each other's holders.
        return ButtonsQuestionItem.class.hashCode();
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(AppResources.LayoutResources.list_item_kyc_buttons_question, parent, false);
    }

    @Override
    public ButtonsQuestionViewHolder createViewHolder(View view) {
        return new ButtonsQuestionViewHolder(view, getItemClickListener(), getItemLongClickListener());
    }

    public static class ButtonsQuestionItem extends DataHolder<QuestionnaireV5> {
        public ButtonsQuestionItem(QuestionnaireV5 model) {
            super(model);
        }

        @Override
        public Object getId() {
            // The suffix keeps this row's id distinct from other rows built from the same
            // question, such as ":Dropdown" or ":Subtitle".
            return getModel().getQId() + ":Buttons";
        }

        @Override
        public boolean isSameAs(DataHolder<QuestionnaireV5> holder) {
            // No holder is ever reported as the same as another, so this row is not treated as
            // unchanged when compared to a previous holder.
            return false;
        }
    }

    public class ButtonsQuestionViewHolder extends GroupListViewHolder<ButtonsQuestionItem, QuestionnaireV5> {
        final MaterialButton firstButton;
        final MaterialButton secondButton;

        public ButtonsQuestionViewHolder(View v, OnItemClickListener clickListener, OnItemLongPressListener longPressListener) {
            super(v, clickListener, longPressListener);

            firstButton = v.findViewById(AppResources.IdResources.list_item_kyc_buttons_question_alt1);
            secondButton = v.findViewById(AppResources.IdResources.list_item_kyc_buttons_question_alt2);

            // Each lambda fixes its own choice index, so the first button always means choice 0
            // and the second always means choice 1.
            firstButton.setOnClickListener(btn -> onFirstButtonClicked(clickListener, btn));
            secondButton.setOnClickListener(btn -> onSecondButtonClicked(clickListener, btn));
        }


        private void onFirstButtonClicked(OnItemClickListener clickListener, View button) {
            final int choiceIndex = 0;
            onChoiceClicked(firstButton, clickListener, choiceIndex);
        }

        private void onSecondButtonClicked(OnItemClickListener clickListener, View button) {
            final int choiceIndex = 1;
            onChoiceClicked(secondButton, clickListener, choiceIndex);
        }

        @Override
        public void bind(ButtonsQuestionItem questionDataHolder, int position, ButtonsQuestionItem prev) {
            final QuestionnaireV5 questionnaire = questionDataHolder.getModel();
            bindButton(firstButton, questionnaire, 0);
            bindButton(secondButton, questionnaire, 1);
        }

        private void bindButton(MaterialButton button, QuestionnaireV5 questionnaire, int choiceIndex) {
            final List<QuestionChoiceV5> choices = questionnaire.getChoices();
            // A question with fewer choices than the button index leaves that button hidden; for
            // example, one choice hides secondButton.
            if (choiceIndex < choices.size()) {
                // Set title
                final QuestionChoiceV5 choice = choices.get(choiceIndex);
                ViewUtilsKt.setTextOrHide(button, choice.getText());
                // The checked state is read back from the controller rather than kept in the
                // button, so a rebind after any answer change shows what is actually stored.
                button.setChecked(controller.isChoiceSelected(questionnaire, choice));
            } else {
                button.setVisibility(View.GONE);
            }
        }

        private void onChoiceClicked(View button, GroupListAdapter.OnItemClickListener<ButtonsQuestionViewHolder> clickListener, int index) {
            final QuestionnaireV5 questionnaire = getDataHolder().getModel();
            // The answer is stored before the listener is told, so the listener can rebind rows
            // against the new selection. A hidden button cannot be tapped, so index 1 is only
            // reached when a second choice exists.
            controller.selectSingleChoice(questionnaire, questionnaire.getChoices().get(index));
            clickListener.onItemClicked(this, button);
        }
    }
}

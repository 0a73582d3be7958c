/*
 * Shows a single-choice question as a spinner whose entries are the question's choices followed by
 * an empty "no answer" entry. bind() rebuilds the entries and selects the one that matches the
 * controller's first answer. When the user picks an entry, the selection listener writes the
 * choice into the KycQuestionnaireLogic controller and notifies the click listener, but only when
 * this changes the stored answer. A click listener is required when the holder is constructed.
 */
package se.dravotra.baseapplication.kyc.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import se.dravotra.baseapplication.AppResources;
import se.dravotra.baseapplication.kyc.KycQuestionnaireLogic;
import se.dravotra.gui.lists.GroupListAdapter.DataHolder;
import se.dravotra.gui.lists.GroupListAdapter.OnItemClickListener;
import se.dravotra.gui.lists.GroupListAdapter.OnItemLongPressListener;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.gui.widget.SvsSpinner;
import se.dravotra.swagger.model.QuestionChoiceV5;
import se.dravotra.swagger.model.QuestionnaireV5;

public class DropdownQuestionAdapter extends GroupListAdapter2<DropdownQuestionAdapter.DropdownQuestionViewHolder, DropdownQuestionAdapter.DropdownQuestionItem, QuestionnaireV5> {
    private final KycQuestionnaireLogic controller;

    public DropdownQuestionAdapter(KycQuestionnaireLogic controller) {
        this.controller = controller;
    }

    @Override
    public int getViewType() {
        return DropdownQuestionItem.class.hashCode();
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(AppResources.LayoutResources.list_item_kyc_dropdown_question, parent, false);
    }

    @Override
    public DropdownQuestionViewHolder createViewHolder(View view) {
        return new DropdownQuestionViewHolder(view, getItemClickListener(), getItemLongClickListener());
    }

    public static class DropdownQuestionItem extends DataHolder<QuestionnaireV5> {
        public DropdownQuestionItem(QuestionnaireV5 model) {
            super(model);
        }

        @Override
        public Object getId() {
            return getModel().getQId() + ":Dropdown";
        }

        @Override
        public boolean isSameAs(DataHolder<QuestionnaireV5> holder) {
            return false;
        }
    }

    public class DropdownQuestionViewHolder extends GroupListViewHolder<DropdownQuestionItem, QuestionnaireV5> {
        final SvsSpinner spinner;
        /**
         * Created once per holder and appended last on every bind. The selection listener
         * recognizes it by identity, not by its empty text.
         */
        final SvsSpinner.SpinnerItem noAnswerItem = new SvsSpinner.SpinnerItem("", new QuestionChoiceV5());

        public DropdownQuestionViewHolder(View v, OnItemClickListener clickListener, OnItemLongPressListener longPressListener) {
            super(v, clickListener, longPressListener);

            // Both selection callbacks report through clickListener, so a holder without one is
            // rejected up front.
            if (clickListener == null) {
                throw new IllegalArgumentException("BuilderListItemKycDropdownQuestions requires clickListener");
            }

            spinner = v.findViewById(AppResources.IdResources.list_item_kyc_dropdown_question_spinner);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long index) {
                    final SvsSpinner.SpinnerItem item = (SvsSpinner.SpinnerItem) adapterView.getItemAtPosition(position);
                    final DropdownQuestionItem dataHolder = getDataHolder();
                    final QuestionChoiceV5 choice = (QuestionChoiceV5) item.value;
                    // Identity comparison: a real choice that happens to have empty text is still
                    // treated as a real answer.
                    final boolean noAnswerSelected = item == noAnswerItem;
                    final boolean hasAnswer = controller.hasAnswer(dataHolder.getModel());
                    if (noAnswerSelected) {
                        // Clearing and notifying happen only if an answer exists. A callback that
                        // merely mirrors the stored state, such as the one after the selection
                        // made in bind(), then writes nothing and raises no click.
                        if (hasAnswer) {
                            controller.setChoiceFromHolder(dataHolder, null);
                            clickListener.onItemClicked(DropdownQuestionViewHolder.this, DropdownQuestionViewHolder.this.spinner);
                        }
                    } else {
                        // Likewise, the choice is written only when it differs from the stored
                        // answer, which stops repeated notifications for the same selection.
                        if (!controller.isChoiceSelected(dataHolder.getModel(), choice)) {
                            controller.setChoiceFromHolder(dataHolder, choice);
                            clickListener.onItemClicked(DropdownQuestionViewHolder.this, DropdownQuestionViewHolder.this.spinner);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    final DropdownQuestionItem dataHolder = getDataHolder();
                    // An answer counts as present here only if it exists and its first value is
                    // non-empty; only then is it cleared.
                    final boolean hasAnswer = controller.hasAnswer(dataHolder.getModel()) && !controller.getFirstAnswer(dataHolder.getModel()).isEmpty();
                    if (hasAnswer) {
                        controller.setChoiceFromHolder(dataHolder, null);
                        clickListener.onItemClicked(DropdownQuestionViewHolder.this, DropdownQuestionViewHolder.this.spinner);
                    }
                }
            });
        }

        @Override
        public void bind(DropdownQuestionItem questionDataHolder, int position, DropdownQuestionItem previous) {
            final List<SvsSpinner.SpinnerItem> items = new ArrayList<>();

            final QuestionnaireV5 questionnaire = questionDataHolder.getModel();
            // Spinner positions 0 to n-1 match the choice list order, which the selection index
            // lookup below relies on.
            for (QuestionChoiceV5 choice : questionnaire.getChoices()) {
                final SvsSpinner.SpinnerItem item = new SvsSpinner.SpinnerItem(choice.getText(), choice);
                items.add(item);
            }
            items.add(noAnswerItem);

            spinner.setItemsHideLast(items);
            // The default is the last position, the no-answer entry, used when no choice id
            // matches.
            int selectedIndex = items.size()-1;

            // Expects getFirstAnswer to be non-null, since equals is called on it. For example,
            // choices [a,b,c] with answer "b" select position 1; an answer matching no choice
            // selects position 3.
            final String id = controller.getFirstAnswer(questionnaire);
            for (int i=0; i<questionnaire.getChoices().size(); i++) {
                if (id.equals(questionnaire.getChoices().get(i).getId())) {
                    selectedIndex = i;
                    break;
                }
            }
            spinner.setSelection(selectedIndex);
        }
    }
}

/*
 * Supplies the list row for one answer choice of a single-choice question, drawn as a radio button
 * with the choice text. Each RadioItem wraps a RadioData that holds the questionnaire and one
 * choice. The KycQuestionnaireLogic given to the constructor is shared by every holder of this
 * adapter. Holders read from it on bind to check whether the choice is selected, and write to it
 * when the row or the button is tapped. After recording a selection, the holder reports a click on
 * the radio button through the base holder's onClick.
 */
package se.dravotra.baseapplication.kyc.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import se.dravotra.baseapplication.AppResources;
import se.dravotra.baseapplication.kyc.KycQuestionnaireLogic;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.modelutils.ValueUtil;
import se.dravotra.swagger.model.QuestionChoiceV5;
import se.dravotra.swagger.model.QuestionnaireV5;

public class RadioQuestionListItem extends GroupListAdapter2<RadioQuestionListItem.RadioViewHolder, RadioQuestionListItem.RadioItem, RadioQuestionListItem.RadioData> {

    /**
     * Immutable pair of question and choice, with the row id computed once at construction.
     */
    static class RadioData {
        final QuestionnaireV5 questionnaire;
        final QuestionChoiceV5 choice;
        private final Integer hash;

        /**
         * Empty data with null fields and an id from a fixed string, shared by every empty
         * instance. bind substitutes a blank choice for it.
         */
        RadioData() {
            this.questionnaire = null;
            this.choice = null;
            hash = "foo".hashCode();
        }

        /**
         * Both q and c must be non-null because their ids are read. The hash combines question id,
         * choice id and the tag "RadioButton", so each choice of a question gets its own id.
         */
        RadioData(QuestionnaireV5 q, QuestionChoiceV5 c) {
            this.questionnaire = q;
            this.choice = c;
            hash = ValueUtil.hashCodeOfObjects(q.getQId(), c.getId(), "RadioButton");
        }
    }

    public static class RadioItem extends GroupListAdapter.DataHolder<RadioData>  {
        RadioItem(RadioData data) {
            super(data);
        }

        public RadioItem(QuestionnaireV5 q, QuestionChoiceV5 c) {
            this(new RadioData(q, c));
        }

        /**
         * Returns false for any other holder, so a radio row never counts as having the same
         * content as another.
         */
        @Override
        public boolean isSameAs(GroupListAdapter.DataHolder<RadioData> b) {
            return false;
        }

        @Override
        public Object getId() {
            return getModel().hash;
        }
    }


    public class RadioViewHolder extends GroupListViewHolder<RadioItem, RadioData> {
        final TextView titleView;
        final RadioButton radioButton;
        /**
         * Kept in a field so bind can detach and reattach this same listener instance.
         */
        final CompoundButton.OnCheckedChangeListener checkListener = this::onCheckedChanged;

        public RadioViewHolder(View itemView, GroupListAdapter.OnItemClickListener clickListener, GroupListAdapter.OnItemLongPressListener longPressListener) {
            super(itemView, clickListener, longPressListener);
            titleView = itemView.findViewById(AppResources.IdResources.list_item_kyc_radio_questions_title);
            radioButton = itemView.findViewById(AppResources.IdResources.list_item_kyc_radio_questions_button);
            // The whole row is clickable, and a tap is routed into the same path as checking the
            // button.
            itemView.setOnClickListener(this::onRowClicked);
        }

        /**
         * isChecked is ignored. Any change, even an uncheck, records this choice as the question's
         * single selection and then reports a click on the radio button.
         */
        private void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            RadioData data = getDataHolder().getModel();
            repository.selectSingleChoice(data.questionnaire, data.choice);
            onClick(radioButton);
        }

        /**
         * Passes the inverse of the current state straight to the listener. The button's own
         * checked state is not changed here.
         */
        private void onRowClicked(View v) {
            checkListener.onCheckedChanged(radioButton, !radioButton.isChecked());
        }

        @Override
        public void bind(RadioItem itemModel, int position, RadioItem differenceItem) {
            RadioData data = itemModel.getModel();
            // A missing choice is replaced by a blank QuestionChoiceV5, so getText and the
            // selection check get a non-null object.
            QuestionChoiceV5 choice = data.choice != null ? data.choice : new QuestionChoiceV5();
            titleView.setText(choice.getText());

            // The listener is detached while the stored state is applied. Otherwise setChecked
            // would fire onCheckedChanged and record a selection just from binding.
            radioButton.setOnCheckedChangeListener(null);
            radioButton.setChecked(repository.isChoiceSelected(data.questionnaire, choice));
            radioButton.setOnCheckedChangeListener(checkListener);
        }

    }


    private final KycQuestionnaireLogic repository;

    /**
     * The same logic object backs every row this adapter builds, so a selection made in one row is
     * seen by the others when they bind.
     */
    public RadioQuestionListItem(KycQuestionnaireLogic repository) {
        this.repository = repository;
    }

    @Override
    public int getViewType() {
        // All radio rows share one view type, the hash of the RadioItem class.
        return RadioItem.class.hashCode();
    }

    @Override
    public RadioViewHolder createViewHolder(View v) {
        return buildViewHolder(v);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(
                AppResources.LayoutResources.list_item_kyc_radio_question_item,
                parent, false);
    }

    public RadioViewHolder buildViewHolder(View itemView) {
        return new RadioViewHolder(itemView, getItemClickListener(), getItemLongClickListener());
    }
}

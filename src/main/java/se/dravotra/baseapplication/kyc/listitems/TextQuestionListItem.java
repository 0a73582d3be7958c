/*
 * Supplies the list row for a free-text question: an EditText whose content is stored as that
 * question's text answer. A TextItem wraps the QuestionnaireV5 directly and builds its id from the
 * question id. On bind, the holder fills the field from the repository's first answer. Each later
 * edit is trimmed, written back through setTextAnswer and reported to the adapter's item click
 * listener along with the input field.
 */
package se.dravotra.baseapplication.kyc.listitems;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import se.dravotra.baseapplication.AppResources;
import se.dravotra.baseapplication.kyc.KycQuestionnaireLogic;
import se.dravotra.gui.lists.GroupListAdapter;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.swagger.model.QuestionnaireV5;

public class TextQuestionListItem extends GroupListAdapter2<TextQuestionListItem.TextViewHolder, TextQuestionListItem.TextItem, QuestionnaireV5> {

    public static class TextItem extends GroupListAdapter.DataHolder<QuestionnaireV5> {
        public TextItem(QuestionnaireV5 questionnaireV5) {
            super(questionnaireV5);
        }

        /**
         * Returns false for any other holder, so a text row never counts as having the same
         * content.
         */
        @Override
        public boolean isSameAs(GroupListAdapter.DataHolder<QuestionnaireV5> b) {
            return false;
        }

        /**
         * The question id plus a suffix; for example, a question with id 7 gets "7:EditText".
         */
        @Override
        public Object getId() {
            return getModel().getQId() + ":EditText";
        }
    }

    public class TextViewHolder extends GroupListViewHolder<TextItem, QuestionnaireV5> {
        final EditText inputField;
        /**
         * Kept in a field so bind can remove and re-add this same watcher instance.
         */
        final TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Reads the whole field instead of s and trims it. For example, " abc " is stored as
            // "abc", while the field itself keeps the spaces.
            @Override
            public void afterTextChanged(Editable s) {
                String text = inputField.getText().toString().trim();
                QuestionnaireV5 question = getDataHolder().getModel();
                repository.setTextAnswer(question, text);
                // Each edit is reported to the adapter as a click on the input field, after the
                // answer has been stored.
                TextQuestionListItem.this.getItemClickListener().onItemClicked(TextViewHolder.this, inputField);
            }
        };

        public TextViewHolder(View itemView, GroupListAdapter.OnItemClickListener clickListener, GroupListAdapter.OnItemLongPressListener longPressListener) {
            super(itemView, clickListener, longPressListener);
            inputField = itemView.findViewById(AppResources.IdResources.list_item_kyc_text_question_input);
        }

        @Override
        public void bind(TextItem itemModel, int position, TextItem differenceItem) {
            QuestionnaireV5 questionnaire = itemModel.getModel();
            String defaultText = repository.getFirstAnswer(questionnaire);

            // Removed first so that setText below does not trigger afterTextChanged and write the
            // default text back as an answer.
            inputField.removeTextChangedListener(watcher);

            // A focused field is left alone, so a rebind while the user is typing does not replace
            // their text.
            if (!inputField.hasFocus()) {
                inputField.setText(defaultText);
            }

            // Re-added on every bind, including when the text was not replaced, so edits after
            // binding are always stored.
            inputField.addTextChangedListener(watcher);
        }

    }

    private final KycQuestionnaireLogic repository;

    /**
     * One logic object is shared by every text row this adapter builds.
     */
    public TextQuestionListItem(KycQuestionnaireLogic repository) {
        this.repository = repository;
    }

    @Override
    public int getViewType() {
        return TextItem.class.hashCode();
    }

    @Override
    public TextViewHolder createViewHolder(View v) {
        return buildViewHolder(v);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(
                AppResources.LayoutResources.list_item_kyc_text_question,
                parent, false);
    }

    public TextViewHolder buildViewHolder(View itemView) {
        return new TextViewHolder(itemView, getItemClickListener(), getItemLongClickListener());
    }
}

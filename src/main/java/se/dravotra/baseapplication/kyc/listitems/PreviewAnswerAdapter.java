/*
 * Shows one question of the questionnaire as a preview row with the question text as its title and
 * the given answers as its body. A PreviewAnswerItem wraps a PreviewAnswerData that holds the
 * question, the full QuestionsV5 set and a precomputed key. bind() asks the KycQuestionnaireLogic
 * controller to turn stored answers into display texts, using the full question set for lookup,
 * and falls back to a localized "no answer yet" string. Row taps are handled by the holder itself.
 */
package se.dravotra.baseapplication.kyc.listitems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import se.dravotra.baseapplication.AppResources;
import se.dravotra.baseapplication.kyc.KycQuestionnaireLogic;
import se.dravotra.gui.lists.GroupListAdapter.DataHolder;
import se.dravotra.gui.lists.GroupListAdapter.OnItemClickListener;
import se.dravotra.gui.lists.GroupListAdapter.OnItemLongPressListener;
import se.dravotra.gui.lists.GroupListAdapter2;
import se.dravotra.gui.lists.GroupListViewHolder;
import se.dravotra.modelutils.ValueUtil;
import se.dravotra.swagger.model.QuestionnaireV5;
import se.dravotra.swagger.model.QuestionsV5;
import se.dravotra.tools.StringUtils;

public class PreviewAnswerAdapter extends GroupListAdapter2<PreviewAnswerAdapter.PreviewAnswerViewHolder, PreviewAnswerAdapter.PreviewAnswerItem, PreviewAnswerAdapter.PreviewAnswerData> {
    private final KycQuestionnaireLogic controller;

    public PreviewAnswerAdapter(KycQuestionnaireLogic controller) {
        this.controller = controller;
    }

    @Override
    public int getViewType() {
        return PreviewAnswerItem.class.hashCode();
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(AppResources.LayoutResources.list_item_kyc_preview_answer_item, parent, false);
    }

    @Override
    public PreviewAnswerViewHolder createViewHolder(View view) {
        return new PreviewAnswerViewHolder(view, getItemClickListener(), getItemLongClickListener());
    }

    /**
     * The full QuestionsV5 set travels with each row because resolving answer texts needs it, not
     * just the single question.
     */
    static class PreviewAnswerData {
        final QuestionnaireV5 questionnaire;
        final QuestionsV5 questions;
        final Integer key;
        /**
         * The no-argument form has null models and a fixed key from a constant string. bind()
         * handles the null question by showing an empty title and the no-answer text.
         */
        PreviewAnswerData() {
            questionnaire = null;
            questions = null;
            key = "foo".hashCode();
        }
        PreviewAnswerData(QuestionnaireV5 questionnaire, QuestionsV5 questions) {
            this.questionnaire = questionnaire;
            this.questions = questions;
            // The key is built from the question id and a label, so it differs from other rows of
            // the same question.
            this.key = ValueUtil.hashCodeOfObjects(this.questionnaire.getQId(), "answer_preview");
        }
    }

    public static class PreviewAnswerItem extends DataHolder<PreviewAnswerData> {
        PreviewAnswerItem(PreviewAnswerData data) {
            super(data);
        }

        public PreviewAnswerItem(QuestionnaireV5 questionnaire, QuestionsV5 questions) {
            this(new PreviewAnswerData(questionnaire, questions));
        }

        @Override
        public Object getId() {
            return getModel().key;
        }

        @Override
        public boolean isSameAs(DataHolder<PreviewAnswerData> holder) {
            return false;
        }
    }

    public class PreviewAnswerViewHolder extends GroupListViewHolder<PreviewAnswerItem, PreviewAnswerData> {
        final TextView titleView;
        final TextView textView;

        public PreviewAnswerViewHolder(View v, OnItemClickListener clickListener, OnItemLongPressListener longPressListener) {
            super(v, clickListener, longPressListener);

            this.titleView = (TextView)v.findViewById(AppResources.IdResources.list_item_kyc_preview_answer_title);
            this.textView = (TextView)v.findViewById(AppResources.IdResources.list_item_kyc_preview_answer_text);

            // The whole row is clickable, and the click is handled by the base holder.
            v.setOnClickListener(this);
        }

        @Override
        public void bind(PreviewAnswerItem dataHolder, int position, PreviewAnswerItem prev) {
            final PreviewAnswerData data = dataHolder.getModel();
            // A null question gives an empty title rather than failing.
            titleView.setText(data.questionnaire == null ? "" : data.questionnaire.getQText());

            final String noAnswer = itemView.getResources().getString(AppResources.Strings.list_item_kyc_answer_preview_item_no_answer_yet);
            final String text;
            // Only a non-empty answer list is resolved. For example, answers resolving to
            // ["Yes","Salary"] show "Yes, Salary"; null or empty answers show the placeholder.
            if (data.questionnaire != null && ValueUtil.isNotEmpty(data.questionnaire.getAnswers())) {
                text = StringUtils.join(controller.resolveAnswerTexts(data.questionnaire.getAnswers(), data.questions), ", ");
            } else {
                text = noAnswer;
            }

            textView.setText(text);
        }
    }
}

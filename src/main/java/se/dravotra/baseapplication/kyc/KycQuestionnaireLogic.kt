/*
 * Answers and validates a nested questionnaire held in QuestionsV5. It finds info pages and status
 * dialogs, maps choice ids to their display text, and edits each question's answer list. Answers
 * are strings: choice ids from selectSingleChoice or toggleChoice, free text from setTextAnswer.
 * Conditionals decide whether a question is active. Validation walks the question tree, skips
 * inactive questions and requires an answer where a question has choices or is of type "text".
 */
package se.dravotra.baseapplication.kyc

import se.dravotra.gui.lists.GroupListAdapter
import se.dravotra.kyc.KycStatusDialog
import se.dravotra.kyc.KycTexts
import se.dravotra.nassaumodels.GenericInfoPages
import se.dravotra.swagger.model.QuestionChoiceV5
import se.dravotra.swagger.model.QuestionnaireV5
import se.dravotra.swagger.model.QuestionsV5

class KycQuestionnaireLogic {

    /**
     * Only the codes "4" and "2" count; null or any other code gives false.
     */
    fun isPendingStatus(status: String?): Boolean {
        return status == "4" || status == "2"
    }

    /**
     * Null and empty also count.
     */
    fun isZeroOneOrBlank(answer: String?): Boolean {
        return answer == "0" || answer == "1" || answer.isNullOrEmpty()
    }

    fun findDialogByStatus(dialogs: List<KycStatusDialog>?, status: String): KycStatusDialog? {
        return dialogs?.firstOrNull { it.status == status }
    }

    fun findPagesForQuestion(question: QuestionnaireV5, texts: KycTexts?): GenericInfoPages? {
        return findPagesById(question.infoId, texts)
    }

    fun findPagesById(id: String?, texts: KycTexts?): GenericInfoPages? {
        // Either missing input gives null; if several pages share the id, the first one wins.
        if (id == null || texts == null) return null
        return texts.infoPages?.firstOrNull { it.id == id }
    }

    /**
     * Ids with no matching choice anywhere in the tree are dropped, so the result can be shorter
     * than answerIds.
     */
    fun resolveAnswerTexts(answerIds: List<String>, data: QuestionsV5): List<String> {
        return answerIds.mapNotNull { findAnswerText(it, data) }
    }

    private fun findAnswerText(answerId: String, data: QuestionsV5): String? {
        return findAnswerTextIn(answerId, data.questionnaire)
    }

    /**
     * Searches depth-first: a question's own choices, then its sub-questions, then the next
     * question. An id present in both question 1's sub-question and question 2's choices resolves
     * to the sub-question's text.
     */
    private fun findAnswerTextIn(answerId: String, questions: List<QuestionnaireV5>): String? {
        for (question in questions) {
            question.choices?.firstOrNull { it.id == answerId }?.let { return it.text }
            question.questions?.let { findAnswerTextIn(answerId, it) }?.let { return it }
        }
        return null
    }

    fun hasAnswer(question: QuestionnaireV5): Boolean {
        // Only the first element is tested, so a list whose first entry is null counts as
        // unanswered.
        return question.answers?.firstOrNull() != null
    }

    fun isChoiceSelected(question: QuestionnaireV5?, choice: QuestionChoiceV5?): Boolean {
        // A null question or missing list gives false.
        return question?.answers?.contains(choice?.id) == true
    }

    /**
     * Multi-select toggle that removes the id if present, otherwise appends it and creates the
     * list when absent. The existing list is changed in place, not replaced. A null question is
     * left untouched.
     */
    fun toggleChoice(question: QuestionnaireV5?, choice: QuestionChoiceV5?) {
        if (question?.answers?.contains(choice?.id) == true) {
            question.answers.remove(choice?.id)
        } else {
            if (question?.answers == null) {
                question?.answers = mutableListOf(choice?.id)
            } else {
                question.answers?.add(choice?.id)
            }
        }
    }

    fun setChoiceFromHolder(dataHolder: GroupListAdapter.DataHolder<QuestionnaireV5>, choice: QuestionChoiceV5?) {
        selectSingleChoice(dataHolder.model, choice)
    }

    fun selectSingleChoice(question: QuestionnaireV5, choice: QuestionChoiceV5?) {
        // Works on a copy, so the old list object is not modified. The question gets a new list
        // holding at most this id, which is empty when the choice or its id is null.
        val answers = question.answers?.toMutableList() ?: mutableListOf()
        answers.clear()
        choice?.id?.let { answers.add(it) }
        question.answers = answers
    }

    fun setTextAnswer(question: QuestionnaireV5, text: String?) {
        val answers = question.answers?.toMutableList() ?: mutableListOf()
        answers.clear()
        // Null or empty text leaves the answers empty, so the question then fails validation.
        if (text?.isNotEmpty() == true) {
            answers.add(text)
        }
        question.answers = answers
    }

    fun getFirstAnswer(question: QuestionnaireV5): String {
        // Gives an empty string when there is no answer.
        return question.answers?.firstOrNull() ?: ""
    }

    fun isConditionMet(question: QuestionnaireV5, data: QuestionsV5): Boolean {
        // Only the first conditional targeting this question is used. No conditional means the
        // question is active; answers that are not a Map mean it is inactive.
        val conditions = data.conditionals?.firstOrNull { it.target == question.qId }
        return conditions?.let {
            val answers = it.answers
            answers is Map<*, *> && areConditionsMet(data.questionnaire, answers)
        } ?: true
    }

    private fun areConditionsMet(questions: List<QuestionnaireV5>?, answers: Map<*, *>?): Boolean {
        if (answers == null) return true
        // Keys are question ids, and entries with non-string keys are ignored. Values of other
        // types than String or ArrayList impose no constraint.
        val stringAnswers = answers.filterKeys { it is String }.mapKeys { it.key as String }
        for (entry in stringAnswers) {
            val key = entry.key
            when (val value = entry.value) {
                is String -> if (!matchesAnswer(questions, key, value)) return false
                is ArrayList<*> -> {
                    // A list lists alternatives, at least one of which must match. For example,
                    // {"q1": ["a","b"]} holds when q1's answers contain "b". An empty list always
                    // fails.
                    if (!value.any { answer -> matchesAnswer(questions, key, answer as String) }) return false
                }
            }
        }
        return true
    }

    private fun matchesAnswer(questions: List<QuestionnaireV5>?, key: String?, value: String?): Boolean {
        if (value == null) return true
        if (questions == null) return true
        // Returns false if any question in the tree with this qId lacks the value; if no question
        // has that id, it gives true.
        return questions.all { question ->
            if (question.qId == key && question.answers?.contains(value) != true) false
            else matchesAnswer(question.questions, key, value)
        }
    }

    fun isQuestionnaireValid(data: QuestionsV5): Boolean {
        return validateQuestions(data.questionnaire, data)
    }

    // Only questions whose condition is met are checked, together with their sub-questions
    private fun validateQuestions(questions: List<QuestionnaireV5>?, data: QuestionsV5): Boolean {
        if (questions == null) return true
        return questions.all { question ->
            if (!isConditionMet(question, data)) true
            else {
                // Needs an answer when the question has at least one choice or is of type "text".
                // Sub-questions are still checked when the parent needs no answer.
                val needsAnswer = question.choices?.isNotEmpty() == true || question.qType == "text"
                (!needsAnswer || hasAnswer(question)) && validateQuestions(question.questions, data)
            }
        }
    }
}

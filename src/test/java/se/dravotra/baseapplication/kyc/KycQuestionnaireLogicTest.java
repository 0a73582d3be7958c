/*
 * Checks KycQuestionnaireLogic against a small form parsed from JSON. The form has a radio
 * question with a nested checkbox question, a free-text question, and a dropdown that a
 * conditional shows only when the radio answer is "yes". The validity test answers questions
 * through the logic's setters and checks isQuestionnaireValid after each step, so every step
 * builds on the answers set before it. The preview test maps answer ids to choice texts.
 */
package se.dravotra.baseapplication.kyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import se.dravotra.swagger.model.QuestionnaireV5;
import se.dravotra.swagger.model.QuestionsV5;

/** The KYC form may only be sent when every shown question is answered; the preview lists answer texts. */
public class KycQuestionnaireLogicTest {

    /**
     * Nested questions sit in a question's "questions" array. The one conditional makes q3 depend
     * on q1 holding the answer id "yes".
     */
    private static final String FORM = "{\"questionnaire\":["
            + "{\"qId\":\"q1\",\"qType\":\"radio\",\"choices\":[{\"id\":\"yes\",\"text\":\"Ja\"},{\"id\":\"no\",\"text\":\"Nej\"}],"
            + "  \"questions\":[{\"qId\":\"q1a\",\"qType\":\"checkbox\",\"choices\":[{\"id\":\"sport\",\"text\":\"Sport\"}],\"questions\":[]}]},"
            + "{\"qId\":\"q2\",\"qType\":\"text\",\"choices\":[],\"questions\":[]},"
            + "{\"qId\":\"q3\",\"qType\":\"dropdown\",\"choices\":[{\"id\":\"d1\",\"text\":\"Lön\"}],\"questions\":[]}],"
            + "\"conditionals\":[{\"target\":\"q3\",\"answers\":{\"q1\":\"yes\"}}]}";

    private final KycQuestionnaireLogic logic = new KycQuestionnaireLogic();

    /**
     * Parses a fresh copy on each call, so answers set in one test cannot carry into another.
     */
    private QuestionsV5 form() {
        return new Gson().fromJson(FORM, QuestionsV5.class);
    }

    @Test
    public void formIsValidOnlyWhenEveryShownQuestionIsAnswered() {
        QuestionsV5 form = form();
        QuestionnaireV5 q1 = form.getQuestionnaire().get(0);
        QuestionnaireV5 q1a = q1.getQuestions().get(0);
        QuestionnaireV5 q2 = form.getQuestionnaire().get(1);
        QuestionnaireV5 q3 = form.getQuestionnaire().get(2);

        assertFalse(logic.isQuestionnaireValid(form));

        // "no" hides q3 (its condition is q1 == "yes"), so q3 needs no answer.
        logic.selectSingleChoice(q1, q1.getChoices().get(1));
        // q1a is nested under q1, yet it still has to be answered for the form to count as valid.
        logic.toggleChoice(q1a, q1a.getChoices().get(0));
        logic.setTextAnswer(q2, "Anställd");
        assertFalse(logic.isConditionMet(q3, form));
        assertTrue(logic.isQuestionnaireValid(form));

        // "yes" shows q3, which is unanswered.
        logic.selectSingleChoice(q1, q1.getChoices().get(0));
        assertTrue(logic.isConditionMet(q3, form));
        assertFalse(logic.isQuestionnaireValid(form));
        logic.selectSingleChoice(q3, q3.getChoices().get(0));
        assertTrue(logic.isQuestionnaireValid(form));

        // An emptied text answer and an unticked sub-question make the form invalid again.
        logic.setTextAnswer(q2, "");
        assertFalse(logic.isQuestionnaireValid(form));
        logic.setTextAnswer(q2, "Anställd");
        // toggleChoice flips the choice, so this second call on the choice ticked earlier removes
        // it.
        logic.toggleChoice(q1a, q1a.getChoices().get(0));
        assertFalse(logic.isQuestionnaireValid(form));
    }

    @Test
    public void previewShowsTheTextsOfTheChosenAnswersInOrder() {
        QuestionsV5 form = form();
        // Ids are resolved in the order given, across nested questions too. "sport" gives q1a's
        // text, "unknown" matches no choice and is dropped, and "yes" gives q1's text.
        assertEquals(Arrays.asList("Sport", "Ja"),
                logic.resolveAnswerTexts(Arrays.asList("sport", "unknown", "yes"), form));
        // An id that matches nothing yields an empty list, not null.
        assertEquals(Collections.emptyList(), logic.resolveAnswerTexts(Collections.singletonList("x"), form));
    }
}

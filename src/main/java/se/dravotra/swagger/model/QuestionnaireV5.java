/*
 * Nests through its questions list, so a question's sub-questions are QuestionnaireV5 objects of
 * the same shape, to any depth. Gson fills every field from JSON, and answers is the only field
 * with a setter.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * A KYC question, its choices, sub-questions and the given answers (a list the form edits).
 */
public class QuestionnaireV5 implements Serializable {

    @SerializedName("qId")
    private String qId;

    @SerializedName("qType")
    private String qType;

    @SerializedName("qText")
    private String qText;

    @SerializedName("infoId")
    private String infoId;

    @SerializedName("choices")
    private List<QuestionChoiceV5> choices;

    @SerializedName("questions")
    private List<QuestionnaireV5> questions;

    /**
     * setAnswers swaps in a whole new list, while getAnswers hands back the stored list, so an
     * edit made through it changes this question directly.
     */
    @SerializedName("answers")
    private List<String> answers;

    public String getQId() {
        return qId;
    }

    public String getQType() {
        return qType;
    }

    public String getQText() {
        return qText;
    }

    public String getInfoId() {
        return infoId;
    }

    public List<QuestionChoiceV5> getChoices() {
        return choices;
    }

    public List<QuestionnaireV5> getQuestions() {
        return questions;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public void setAnswers(List<String> answers) {
        this.answers = answers;
    }

}

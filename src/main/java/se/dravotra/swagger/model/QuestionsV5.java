/*
 * Holds a KYC questions reply as Gson reads it: there are no setters or constructor arguments, so
 * both lists are set only from the JSON keys named in the annotations.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * A KYC questionnaire with the conditions that show dependent questions.
 */
public class QuestionsV5 implements Serializable {

    @SerializedName("questionnaire")
    private List<QuestionnaireV5> questionnaire;

    @SerializedName("conditionals")
    private List<QuestionConditionalV5> conditionals;

    public List<QuestionnaireV5> getQuestionnaire() {
        return questionnaire;
    }

    public List<QuestionConditionalV5> getConditionals() {
        return conditionals;
    }

}

/*
 * Wraps the KYC question set, a QuestionsV5, which Gson reads from the key questions.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class GetKycQuestionsReply implements Serializable {

    @SerializedName("questions")
    private QuestionsV5 questions;

    public QuestionsV5 getQuestions() {
        return questions;
    }

}

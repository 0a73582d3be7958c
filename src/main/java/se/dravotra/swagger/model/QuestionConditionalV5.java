package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Shows question target when the answers map (question id to answer id or list of ids) matches.
 */
public class QuestionConditionalV5 implements Serializable {

    @SerializedName("target")
    private String target;

    @SerializedName("answers")
    private Object answers;

    public String getTarget() {
        return target;
    }

    public Object getAnswers() {
        return answers;
    }

}

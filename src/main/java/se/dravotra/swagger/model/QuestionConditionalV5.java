package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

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

/*
 * Holds one choice of a KYC question: its id, its display text and a list of brandicons strings.
 * Gson fills it from JSON, and a missing key leaves a field null.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class QuestionChoiceV5 implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("text")
    private String text;

    @SerializedName("brandicons")
    private List<String> brandicons;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public List<String> getBrandicons() {
        return brandicons;
    }

}

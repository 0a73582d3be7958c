/*
 * Holds a single mode string, which code can read, or replace through the setter.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class QuestionOptions implements Serializable {

    @SerializedName("mode")
    private String mode;

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

}

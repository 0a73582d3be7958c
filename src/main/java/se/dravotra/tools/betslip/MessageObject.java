/*
 * Message payload that Gson fills from the JSON keys type, title, messages and errors, and that is
 * also Java-serializable. Any key absent from the JSON leaves its field null.
 */
package se.dravotra.tools.betslip;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MessageObject implements Serializable {
    @SerializedName("type")
    private String type;
    @SerializedName("title")
    private String title;
    @SerializedName("messages")
    private List<String> messages;
    @SerializedName("errors")
    private List<String> errors;

    public String getType() {
        return this.type;
    }

    public String getTitle() {
        return this.title;
    }

    public List<String> getMessages() {
        return this.messages;
    }

    public List<String> getErrors() {
        return this.errors;
    }

    public void clearType() {
        this.type = null;
    }

    @Override
    public String toString() {
        // Prints one field per line inside braces, with strings in single quotes; null fields
        // print as null.
        return "MessageObject{\n  type='" + this.type + '\'' + "\n  title='" + this.title + '\'' + "\n  messages=" + this.messages + "\n  errors=" + this.errors + "\n}";
    }
}

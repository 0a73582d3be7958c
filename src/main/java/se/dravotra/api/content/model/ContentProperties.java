/*
 * Gson model holding one string, read from the JSON key "cnt_body". It has no setter, so only
 * deserialization fills it.
 */
package se.dravotra.api.content.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContentProperties implements Serializable {

    @SerializedName(value = "cnt_body")
    private String cnt_body;

    public String getCnt_body() {
        return cnt_body;
    }

    /**
     * Wraps the body in single quotes, so a null body prints as 'null'.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ContentProperties{");
        sb.append("cnt_body='").append(cnt_body).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

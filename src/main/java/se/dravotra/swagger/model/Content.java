/*
 * Holds a piece of content with its creation time, title and body as Gson reads them from JSON.
 * The Joda DateTime field relies on a type adapter registered on the Gson instance.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import org.joda.time.DateTime;

public class Content implements Serializable {

    @SerializedName("created")
    private DateTime created;

    @SerializedName("title")
    private String title;

    @SerializedName("body")
    private String body;

    public DateTime getCreated() {
        return created;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

}

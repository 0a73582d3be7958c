/*
 * Id and name of an event group, listed in ApiOddsetDraw.eventGroupDescriptions; either is null
 * when its key is absent.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ApiEventGroupDescription implements Serializable {

    @SerializedName("id")
    private Integer id;

    @SerializedName("name")
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}

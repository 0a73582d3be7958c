/*
 * Wraps one ApiOddsetDraw read from the key draw; the reply holds no list of its own.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class GetOddsetDrawListReply implements Serializable {

    @SerializedName("draw")
    private ApiOddsetDraw draw;

    public ApiOddsetDraw getDraw() {
        return draw;
    }

}

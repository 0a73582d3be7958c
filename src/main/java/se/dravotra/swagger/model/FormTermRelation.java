/*
 * Pairs a form term id with its title, read from JSON keys that begin with capital letters, unlike
 * the camel-case keys of the sibling models. Both fields are compared, hashed and printed
 * together.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class FormTermRelation implements Serializable {

    /**
     * Fixing the serialization version at 1 keeps previously serialized instances readable after
     * recompiling, as long as the field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("FormTermId")
    private String formTermId = null;

    @SerializedName("Title")
    private String title = null;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FormTermRelation formTermRelation = (FormTermRelation) o;
        return Objects.equals(formTermId, formTermRelation.formTermId) &&
               Objects.equals(title, formTermRelation.title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(formTermId, title);
    }

    @Override
    public String toString() {
        return "class FormTermRelation {\n" + "    formTermId: " + indentValue(formTermId) + "\n" +
               "    title: " + indentValue(title) + "\n" + "}";
    }

    private String indentValue(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}

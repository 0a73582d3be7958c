/*
 * Carries the id of the bank card to delete. A caller sets it before Gson writes it out under the
 * key cardId.
 */
package se.dravotra.swagger.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class DeleteBankcardRequestBody implements Serializable {

    @SerializedName("cardId")
    private String cardId;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

}

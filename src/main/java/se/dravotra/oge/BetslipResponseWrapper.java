/*
 * Wraps a betslip response model and its messages for the betslip holder interface. It is built
 * either by parsing a JSON string with Gson or from a ready model. The JSON path parses into a
 * temporary wrapper and copies its data and messages, because Gson creates a new instance and
 * cannot fill the final fields of this one.
 */
package se.dravotra.oge;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import se.dravotra.tools.betslip.BetslipHolder;
import se.dravotra.tools.betslip.MessageObject;
import se.dravotra.tools.logging.Logger;

public class BetslipResponseWrapper implements BetslipHolder<se.dravotra.ogemodels.BetslipResponse> {

    @Expose(serialize = false, deserialize = false)
    private boolean isQuickBet = false;

    @SerializedName("data")
    private final se.dravotra.ogemodels.BetslipResponse data;

    @SerializedName("messages")
    private final MessageObject messages;

    @Override
    public Object getDataObject() {
        return getData();
    }

    public BetslipResponseWrapper(Gson gson, Logger logger, Object jsonStringResponse, boolean isQuickBet) {
        // A null argument also goes to the exception branch, since instanceof is false for null.
        if (jsonStringResponse instanceof String) {
            String json = (String) jsonStringResponse;
            logger.debug("Created BetslipResponse.data(String): " + json);
            // The JSON must hold an object, because fromJson returns null for a JSON null or empty
            // input and getData() below would then throw a NullPointerException.
            BetslipResponseWrapper response = gson.fromJson(json, BetslipResponseWrapper.class);
            this.isQuickBet = isQuickBet;
            data = response.getData();
            messages = response.getMessages();
        } else
            throw new IllegalArgumentException("BetslipResponse can not be created from non-String object: "
                    + jsonStringResponse + ". Maybe you forgot to use the V8OGECommand.stringify()-method "
                    + "when creating the command string?");
    }

    public BetslipResponseWrapper(se.dravotra.ogemodels.BetslipResponse response) {
        data = response;
        // This path has no messages, so getMessages returns null and isQuickBet stays false.
        messages = null;
    }

    @Override
    public boolean isQuickBet() {
        return isQuickBet;
    }

    public se.dravotra.ogemodels.BetslipResponse getData() {
        return data;
    }

    @Override
    public MessageObject getMessages() {
        return messages;
    }

    @Override
    public boolean isEmpty() {
        // Returns true only when the coupon list exists and is empty. Null data or null coupons
        // count as not empty; for example, a response without a coupons field reports false.
        return data == null ? false : data.getCoupons() == null ? false : data.getCoupons().isEmpty();
    }

    @Override
    public String toString() {
        return "BetslipResponseWrapper{\n" +
                "  isQuickBet=" + isQuickBet + "\n" +
                "  data=" + data + "\n" +
                "  messages=" + messages + "\n" +
                '}';
    }
}

/*
 * Immutable outcome of one payment attempt for betslip listeners: the label is an error message,
 * the payment is the server response, and the amount is that response's account balance, or null
 * when there is no response.
 */
package se.dravotra.oge.betslip;

import se.dravotra.nassaumodels.WagerResponse;
import se.dravotra.tools.betslip.BetslipItem;

public class WagerResult implements BetslipItem {
    private final String message;
    private final WagerResponse response;
    private final boolean success;

    public WagerResult(String message, WagerResponse response, boolean success) {
        this.message = message;
        this.response = response;
        this.success = success;
    }

    @Override
    public String getLabel() {
        return message;
    }

    @Override
    public Object getPayment() {
        return getResponse();
    }

    public WagerResponse getResponse() {
        return response;
    }

    @Override
    public Double getAmount() {
        return response == null ? null : response.getAccountBalance();
    }
}

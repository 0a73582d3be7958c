/*
 * Contract for one betslip entry; the amount is a boxed Double, so it can be null.
 */
package se.dravotra.tools.betslip;

public interface BetslipItem<PaymentType> {
	Double getAmount();

	String getLabel();

    PaymentType getPayment();
}

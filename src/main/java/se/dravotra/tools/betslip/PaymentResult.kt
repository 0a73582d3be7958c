package se.dravotra.tools.betslip

/**
 * The outcome of paying a betslip, as emitted by BetslipRepository.observeUpdates(): the payment
 * (null when none was made), the balance after it and an error label.
 */
typealias PaymentResult<PaymentType> = BetslipItem<PaymentType>

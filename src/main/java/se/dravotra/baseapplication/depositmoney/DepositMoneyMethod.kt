/*
 * Deposit channels; the binder shows no payment details for UNDEFINED.
 */
package se.dravotra.baseapplication.depositmoney

enum class DepositMoneyMethod {
    SWISH_DEPOSIT_METHOD,
    BANK_CARD_DEPOSIT_METHOD,
    UNDEFINED
}

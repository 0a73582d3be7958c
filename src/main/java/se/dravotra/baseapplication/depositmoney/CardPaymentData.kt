/*
 * Holds a saved card's number and id and whether it is active.
 */
package se.dravotra.baseapplication.depositmoney

data class CardPaymentData(var cardnumber: String = "",
                           var cardId: String = "",
                           var isActive: Boolean = false)

/*
 * Mutable holder for a Swish mobile number and a pending-transaction flag.
 */
package se.dravotra.baseapplication.depositmoney

data class SwishData(var mobileNumber: String = "", var isTransactionPending: Boolean = false)

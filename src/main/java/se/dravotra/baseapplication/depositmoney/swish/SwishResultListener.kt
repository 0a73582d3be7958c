/*
 * Callback contract that receives a payment reference with its result string.
 */
package se.dravotra.baseapplication.depositmoney.swish

interface SwishResultListener {
    fun onResult(paymentRef: String, result: String)
}

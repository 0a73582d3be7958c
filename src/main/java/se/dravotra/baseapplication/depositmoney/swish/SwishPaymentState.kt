/*
 * Declares a read-only readiness flag together with a package name.
 */
package se.dravotra.baseapplication.depositmoney.swish

interface SwishPaymentState {
    val isReady: Boolean
    val packageName: String
}

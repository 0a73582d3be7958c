/*
 * Reports whether a BankID app exists and which package to target.
 */
package se.dravotra.baseapplication.login

interface BankIDDetector {
    fun isBankIdInstalled(): Boolean
    fun getBankIdPackageName(): String
}

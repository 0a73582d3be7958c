/*
 * Finds an installed BankID app by asking the PackageManager for two known package names. When
 * both are installed, the com.bankid.bus package wins. Every call queries the package manager
 * again, and no result is cached.
 */
package se.dravotra.baseapplication.login

import android.content.pm.PackageManager

class PackageBankIDDetector(private val pm: PackageManager) : BankIDDetector {
    override fun isBankIdInstalled(): Boolean = isBankIdBusInstalled() || isNetsAppInstalled()

    override fun getBankIdPackageName(): String = when {
        isBankIdBusInstalled() -> BANKID_PACKAGE_NAME
        isNetsAppInstalled() -> NETS_BANKID_PACKAGE_NAME
        else -> error("No BankID App Installed")
    }

    private fun isNetsAppInstalled(): Boolean = isPackageInstalled(NETS_BANKID_PACKAGE_NAME)
    private fun isBankIdBusInstalled(): Boolean = isPackageInstalled(BANKID_PACKAGE_NAME)

    /**
     * getPackageInfo throws NameNotFoundException for a missing package, and that is turned into
     * false.
     */
    private fun isPackageInstalled(packageName: String) = try {
        pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    companion object {
        private const val BANKID_PACKAGE_NAME = "com.bankid.bus"
        private const val NETS_BANKID_PACKAGE_NAME = "no.nets.bankid.android"
    }
}

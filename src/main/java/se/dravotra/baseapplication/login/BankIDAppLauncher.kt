/*
 * Starts the BankID app for an authentication reply by opening a bankid URI that carries the
 * reply's autostart token, aimed at whichever BankID package the detector reports. The launch
 * result is returned to the caller, and a failure is only logged.
 */
package se.dravotra.baseapplication.login

import se.dravotra.baseapplication.analytics.ExternalUrlLauncher
import se.dravotra.swagger.model.AuthenticateReply
import se.dravotra.tools.logging.Logger

open class BankIDAppLauncher constructor(
        private val bankIDDetector: BankIDDetector,
        private val uriLauncher: ExternalUrlLauncher,
        private val logger: Logger
) : AuthenticateReplyHandler {

    @Throws(Exception::class)
    override fun handle(authenticateReply: AuthenticateReply): Boolean {
        val uri = "bankid:///?autostarttoken=${authenticateReply.autoStartToken}&redirect=null"
        // apply hands back the launcher's own Boolean, so a failed launch still returns false.
        // PackageBankIDDetector's package lookup throws IllegalStateException when no BankID app
        // is installed.
        return uriLauncher.openExternalUrl(uri, "bankid", bankIDDetector.getBankIdPackageName()).apply {
            if (!this) {
                logger.error("BANKID: Failed to launch bankID app, continue with login anyways...")
            }
        }
    }
}

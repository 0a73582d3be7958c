/*
 * Contract for acting on an authentication reply and reporting success.
 */
package se.dravotra.baseapplication.login

import se.dravotra.swagger.model.AuthenticateReply

interface AuthenticateReplyHandler {
    @Throws(Exception::class)
    fun handle(authenticateReply: AuthenticateReply): Boolean
}

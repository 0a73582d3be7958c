/*
 * One shared SecureRandom, reached from Java through the SecureRandomHolder class.
 */
@file:JvmName("SecureRandomHolder")

package se.dravotra.tools.obfusticate

import java.security.SecureRandom

val random = SecureRandom()

/*
 * Exception with a message; getSecureString catches it and returns the default.
 */
package se.dravotra.tools.obfusticate

class ObfusticationException(s: String) : Exception(s)

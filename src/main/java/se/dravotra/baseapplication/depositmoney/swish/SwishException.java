/*
 * Package-private checked exception that carries only a message string.
 */
package se.dravotra.baseapplication.depositmoney.swish;

class SwishException extends Exception {
    SwishException(String message) {
        super(message);
    }
}

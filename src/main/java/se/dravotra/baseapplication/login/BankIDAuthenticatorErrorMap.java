/*
 * Assigns case numbers 1 to 3 to three BankIDAuthenticator.LoginError constants, in an array
 * indexed by ordinal and filled once when the class loads; any other constant's slot keeps the
 * default 0.
 */
package se.dravotra.baseapplication.login;

// Maps BankIDAuthenticator.LoginError values to switch case indices
public final class BankIDAuthenticatorErrorMap {
    public static final int[] $SwitchMap$se$dravotra$baseapplication$login$BankIDAuthenticator$LoginError = new int[BankIDAuthenticator.LoginError.values().length];

    static {
        $SwitchMap$se$dravotra$baseapplication$login$BankIDAuthenticator$LoginError[BankIDAuthenticator.LoginError.TERMS_NOT_ACCEPTED.ordinal()] = 1;
        $SwitchMap$se$dravotra$baseapplication$login$BankIDAuthenticator$LoginError[BankIDAuthenticator.LoginError.NAR_TIMEOUT.ordinal()] = 2;
        $SwitchMap$se$dravotra$baseapplication$login$BankIDAuthenticator$LoginError[BankIDAuthenticator.LoginError.GENERIC_ERROR.ordinal()] = 3;
    }
}

/*
 * Holds case numbers for BankIDLoginViewModel.State, indexed by ordinal: READY_TO_LOGIN maps to 1,
 * LOGIN_IN_PROGRESS to 2, and every other state keeps the default 0.
 */
package se.dravotra.baseapplication.login;

// Maps BankIDLoginViewModel.State values to switch case indices
public final class BankIDLoginViewModelStateMap {
    public static final int[] $SwitchMap$se$dravotra$baseapplication$login$BankIDLoginViewModel$State = new int[BankIDLoginViewModel.State.values().length];

    static {
        $SwitchMap$se$dravotra$baseapplication$login$BankIDLoginViewModel$State[BankIDLoginViewModel.State.READY_TO_LOGIN.ordinal()] = 1;
        $SwitchMap$se$dravotra$baseapplication$login$BankIDLoginViewModel$State[BankIDLoginViewModel.State.LOGIN_IN_PROGRESS.ordinal()] = 2;
    }
}

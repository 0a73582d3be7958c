/*
 * Holds three case-number tables indexed by ordinal: two for DepositMoneyMethod with identical
 * values and one for LoginState.EmitReason. All three are filled once in the static block. A
 * switch can then read a fixed number for each constant instead of relying on its position in the
 * enum.
 */
package se.dravotra.baseapplication.depositmoney.quickdeposit;

import se.dravotra.baseapplication.depositmoney.DepositMoneyMethod;
import se.dravotra.baseapplication.state.LoginState;

/**
 * Ordinal lookup tables for switches over {@link DepositMoneyMethod} and
 * {@link LoginState.EmitReason}.
 */
public final class QuickDepositSwitchMap {
    public static final int[] $SwitchMap$se$dravotra$baseapplication$depositmoney$DepositMoneyMethod = new int[DepositMoneyMethod.values().length];
    /**
     * Balance update gives 1, bank card update 2, deposit limits update 3 and login state change
     * 4. Any other reason reads 0.
     */
    public static final int[] $SwitchMap$se$dravotra$baseapplication$state$LoginState$EmitReason;
    /**
     * Same values as the first table, kept as a separate array.
     */
    public static final int[] $SwitchMap$se$dravotra$baseapplication$depositmoney$DepositMoneyMethod$;

    static {
        $SwitchMap$se$dravotra$baseapplication$depositmoney$DepositMoneyMethod[DepositMoneyMethod.SWISH_DEPOSIT_METHOD.ordinal()] = 1;
        $SwitchMap$se$dravotra$baseapplication$depositmoney$DepositMoneyMethod[DepositMoneyMethod.BANK_CARD_DEPOSIT_METHOD.ordinal()] = 2;
        $SwitchMap$se$dravotra$baseapplication$depositmoney$DepositMoneyMethod[DepositMoneyMethod.UNDEFINED.ordinal()] = 3;
        // Sized from the enum. For example, a switch given LOGIN_STATE_CHANGED reads index
        // LOGIN_STATE_CHANGED.ordinal() and gets 4.
        $SwitchMap$se$dravotra$baseapplication$state$LoginState$EmitReason = new int[LoginState.EmitReason.values().length];
        $SwitchMap$se$dravotra$baseapplication$state$LoginState$EmitReason[LoginState.EmitReason.BALANCE_UPDATED.ordinal()] = 1;
        $SwitchMap$se$dravotra$baseapplication$state$LoginState$EmitReason[LoginState.EmitReason.BANKCARD_UPDATED.ordinal()] = 2;
        $SwitchMap$se$dravotra$baseapplication$state$LoginState$EmitReason[LoginState.EmitReason.DEPOSIT_LIMITS_UPDATED.ordinal()] = 3;
        $SwitchMap$se$dravotra$baseapplication$state$LoginState$EmitReason[LoginState.EmitReason.LOGIN_STATE_CHANGED.ordinal()] = 4;
        $SwitchMap$se$dravotra$baseapplication$depositmoney$DepositMoneyMethod$ = new int[DepositMoneyMethod.values().length];
        $SwitchMap$se$dravotra$baseapplication$depositmoney$DepositMoneyMethod$[DepositMoneyMethod.SWISH_DEPOSIT_METHOD.ordinal()] = 1;
        $SwitchMap$se$dravotra$baseapplication$depositmoney$DepositMoneyMethod$[DepositMoneyMethod.BANK_CARD_DEPOSIT_METHOD.ordinal()] = 2;
        $SwitchMap$se$dravotra$baseapplication$depositmoney$DepositMoneyMethod$[DepositMoneyMethod.UNDEFINED.ordinal()] = 3;
    }
}

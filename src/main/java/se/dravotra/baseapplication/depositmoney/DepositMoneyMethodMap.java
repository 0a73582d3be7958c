/*
 * Keeps two tables, each turning a DepositMoneyMethod constant's ordinal into a case number for
 * its own switch. Both hold the same values: Swish 1, bank card 2, undefined 3.
 */
package se.dravotra.baseapplication.depositmoney;

/**
 * Ordinal lookup tables for switches over {@link DepositMoneyMethod}.
 */
public final class DepositMoneyMethodMap {
    public static final int[] $SwitchMap$se$dravotra$baseapplication$depositmoney$DepositMoneyMethod = new int[DepositMoneyMethod.values().length];
    /**
     * Assigned in the static block instead of here. Class initialization finishes before any other
     * code can read it.
     */
    public static final int[] $SwitchMap$se$dravotra$baseapplication$depositmoney$DepositMoneyMethod$;

    static {
        $SwitchMap$se$dravotra$baseapplication$depositmoney$DepositMoneyMethod[DepositMoneyMethod.SWISH_DEPOSIT_METHOD.ordinal()] = 1;
        $SwitchMap$se$dravotra$baseapplication$depositmoney$DepositMoneyMethod[DepositMoneyMethod.BANK_CARD_DEPOSIT_METHOD.ordinal()] = 2;
        $SwitchMap$se$dravotra$baseapplication$depositmoney$DepositMoneyMethod[DepositMoneyMethod.UNDEFINED.ordinal()] = 3;
        // A new array of the enum's length. Slots for constants not named below stay 0.
        $SwitchMap$se$dravotra$baseapplication$depositmoney$DepositMoneyMethod$ = new int[DepositMoneyMethod.values().length];
        $SwitchMap$se$dravotra$baseapplication$depositmoney$DepositMoneyMethod$[DepositMoneyMethod.SWISH_DEPOSIT_METHOD.ordinal()] = 1;
        $SwitchMap$se$dravotra$baseapplication$depositmoney$DepositMoneyMethod$[DepositMoneyMethod.BANK_CARD_DEPOSIT_METHOD.ordinal()] = 2;
        $SwitchMap$se$dravotra$baseapplication$depositmoney$DepositMoneyMethod$[DepositMoneyMethod.UNDEFINED.ordinal()] = 3;
    }
}

/*
 * Holds a table that turns each DepositMoneyMethod constant's ordinal into a fixed case number, so
 * a switch can branch on those numbers instead of on positions in the enum.
 */
package se.dravotra.baseapplication.depositmoney;

/**
 * Ordinal lookup table for switches over {@link DepositMoneyMethod}.
 */
public final class DepositMethodMap {
    /**
     * Sized to the enum's constant count. Swish maps to 1, bank card to 2 and undefined to 3, and
     * any constant not set here keeps 0.
     */
    public static final int[] $SwitchMap$se$dravotra$baseapplication$depositmoney$DepositMoneyMethod = new int[DepositMoneyMethod.values().length];

    static {
        $SwitchMap$se$dravotra$baseapplication$depositmoney$DepositMoneyMethod[DepositMoneyMethod.SWISH_DEPOSIT_METHOD.ordinal()] = 1;
        $SwitchMap$se$dravotra$baseapplication$depositmoney$DepositMoneyMethod[DepositMoneyMethod.BANK_CARD_DEPOSIT_METHOD.ordinal()] = 2;
        $SwitchMap$se$dravotra$baseapplication$depositmoney$DepositMoneyMethod[DepositMoneyMethod.UNDEFINED.ordinal()] = 3;
    }
}

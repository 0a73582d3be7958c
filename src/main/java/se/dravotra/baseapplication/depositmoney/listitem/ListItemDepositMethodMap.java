/*
 * Maps each DepositMoneyMethod constant's ordinal to a case number for one switch, filled once in
 * the static block.
 */
package se.dravotra.baseapplication.depositmoney.listitem;

import se.dravotra.baseapplication.depositmoney.DepositMoneyMethod;

/**
 * Ordinal lookup table for switches over {@link DepositMoneyMethod}.
 */
public final class ListItemDepositMethodMap {
    /**
     * Swish gives 1, bank card 2 and undefined 3. The array length follows the enum, so unlisted
     * constants read 0.
     */
    public static final int[] $SwitchMap$se$dravotra$baseapplication$depositmoney$DepositMoneyMethod = new int[DepositMoneyMethod.values().length];

    static {
        $SwitchMap$se$dravotra$baseapplication$depositmoney$DepositMoneyMethod[DepositMoneyMethod.SWISH_DEPOSIT_METHOD.ordinal()] = 1;
        $SwitchMap$se$dravotra$baseapplication$depositmoney$DepositMoneyMethod[DepositMoneyMethod.BANK_CARD_DEPOSIT_METHOD.ordinal()] = 2;
        $SwitchMap$se$dravotra$baseapplication$depositmoney$DepositMoneyMethod[DepositMoneyMethod.UNDEFINED.ordinal()] = 3;
    }
}

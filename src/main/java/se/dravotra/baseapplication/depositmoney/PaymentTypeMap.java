/*
 * Keeps two case-number tables: one for DepositMoneyMethod, and one for
 * PaymentRequest.PaymentTypeEnum that covers eight payment types. Each table is indexed by a
 * constant's ordinal and filled once in the static block. A switch can then look up a fixed number
 * for the constant.
 */
package se.dravotra.baseapplication.depositmoney;

import se.dravotra.swagger.model.PaymentRequest;

/**
 * Ordinal lookup tables for switches over {@link DepositMoneyMethod} and
 * {@link PaymentRequest.PaymentTypeEnum}.
 */
public final class PaymentTypeMap {
    public static final int[] $SwitchMap$se$dravotra$baseapplication$depositmoney$DepositMoneyMethod = new int[DepositMoneyMethod.values().length];
    /**
     * Filled in the static block with the numbers 1 to 8. An enum constant not listed there reads
     * 0.
     */
    public static final int[] $SwitchMap$se$dravotra$swagger$model$PaymentRequest$PaymentTypeEnum;

    static {
        $SwitchMap$se$dravotra$baseapplication$depositmoney$DepositMoneyMethod[DepositMoneyMethod.SWISH_DEPOSIT_METHOD.ordinal()] = 1;
        $SwitchMap$se$dravotra$baseapplication$depositmoney$DepositMoneyMethod[DepositMoneyMethod.BANK_CARD_DEPOSIT_METHOD.ordinal()] = 2;
        $SwitchMap$se$dravotra$baseapplication$depositmoney$DepositMoneyMethod[DepositMoneyMethod.UNDEFINED.ordinal()] = 3;
        // Sized from the enum, so every ordinal is a valid index, even for constants left unset.
        $SwitchMap$se$dravotra$swagger$model$PaymentRequest$PaymentTypeEnum = new int[PaymentRequest.PaymentTypeEnum.values().length];
        // Example: for a SWISH payment type, the switch reads index SWISH.ordinal() and gets 7,
        // whatever position SWISH holds in the enum.
        $SwitchMap$se$dravotra$swagger$model$PaymentRequest$PaymentTypeEnum[PaymentRequest.PaymentTypeEnum.CREDITCARD.ordinal()] = 1;
        $SwitchMap$se$dravotra$swagger$model$PaymentRequest$PaymentTypeEnum[PaymentRequest.PaymentTypeEnum.UNKNOWN.ordinal()] = 2;
        $SwitchMap$se$dravotra$swagger$model$PaymentRequest$PaymentTypeEnum[PaymentRequest.PaymentTypeEnum.SWEDBANK.ordinal()] = 3;
        $SwitchMap$se$dravotra$swagger$model$PaymentRequest$PaymentTypeEnum[PaymentRequest.PaymentTypeEnum.NORDEA.ordinal()] = 4;
        $SwitchMap$se$dravotra$swagger$model$PaymentRequest$PaymentTypeEnum[PaymentRequest.PaymentTypeEnum.HANDELSBANKEN.ordinal()] = 5;
        $SwitchMap$se$dravotra$swagger$model$PaymentRequest$PaymentTypeEnum[PaymentRequest.PaymentTypeEnum.SEB.ordinal()] = 6;
        $SwitchMap$se$dravotra$swagger$model$PaymentRequest$PaymentTypeEnum[PaymentRequest.PaymentTypeEnum.SWISH.ordinal()] = 7;
        $SwitchMap$se$dravotra$swagger$model$PaymentRequest$PaymentTypeEnum[PaymentRequest.PaymentTypeEnum.MASTERPASS.ordinal()] = 8;
    }
}

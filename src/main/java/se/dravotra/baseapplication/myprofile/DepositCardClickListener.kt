/*
 * Routes clicks on a deposit-money card to the shared MyProfileViewModel. The send button's view
 * tag picks the pay outcome, the switch-payment button opens the deposit method screen, and the
 * remove-card button emits a dialog event. Limit and amount outcomes go through
 * emitUiEventFromListener, which also clears the pending deposit state. A continued deposit hands
 * the stored amount to the Swish or bank card manager chosen by depositMoneyData.depositMethod.
 */
package se.dravotra.baseapplication.myprofile

import android.view.View
import se.dravotra.baseapplication.R
import se.dravotra.baseapplication.depositmoney.DepositMoneyMethod
import se.dravotra.baseapplication.depositmoney.listitem.BuilderListItemDepositMoneyCard
import se.dravotra.gui.lists.GroupListAdapter

class DepositCardClickListener <ViewholderType> (
        private val viewModel: MyProfileViewModel
) : GroupListAdapter.OnItemClickListener<BuilderListItemDepositMoneyCard.ViewHolder> {
    override fun onItemClicked(viewHolder: BuilderListItemDepositMoneyCard.ViewHolder, view: View) {

        // The tag is read with a safe cast, so a missing or differently typed tag arrives here as
        // null and matches none of the enum branches.
        val payButtonClicked: (BuilderListItemDepositMoneyCard.PayButtonFunctionName?) -> Unit = { p ->
            when (p) {
                BuilderListItemDepositMoneyCard.PayButtonFunctionName.DEPOSIT_LIMITS_INCOMPLETE -> {
                    viewModel.logger.debug("Deposit limits incomplete")
                    viewModel.emitUiEventFromListener(MyProfileViewModel.Companion.UiEvent.ShowLimitsNotSetDialog(viewModel.depositLimitsDialogListener))
                }
                BuilderListItemDepositMoneyCard.PayButtonFunctionName.DEPOSIT_AMOUNT_TOO_HIGH -> {
                    viewModel.logger.debug("Amount to deposit above the limit")
                    // A null lowest limit is sent as 0 in the AmountTooHigh event.
                    val lowestLimit = viewModel.depositLimitsUtil.getLowestLimit(viewModel.depositMoneyData.depositLimits)
                    viewModel.emitUiEventFromListener(MyProfileViewModel.Companion.UiEvent.AmountTooHigh(lowestLimit?.toInt() ?: 0))
                }
                BuilderListItemDepositMoneyCard.PayButtonFunctionName.CONTINUE_WITH_DEPOSIT -> {
                    // A null amount is passed on as an empty string to whichever manager is
                    // called.
                    val amount = viewModel.depositMoneyData.depositAmount ?: ""

                    when(viewModel.depositMoneyData.depositMethod) {
                        DepositMoneyMethod.SWISH_DEPOSIT_METHOD -> {
                            // handleSwishEvent in the view model only reacts to events whose
                            // starter id equals this caller id.
                            viewModel.swishTransactionManager.initSwishTransaction(
                                    amount,
                                    callerId = 10002)
                        }
                        DepositMoneyMethod.BANK_CARD_DEPOSIT_METHOD -> {
                            // handleCardPaymentEvent in the view model only reacts to events with
                            // this same code; false here differs from the confirmation dialog's
                            // retry, which passes true.
                            viewModel.cardPaymentManager.depositWithCreditCard(amount, false, 10002)
                        }
                        else -> {
                        }
                    }
                }
                BuilderListItemDepositMoneyCard.PayButtonFunctionName.UNDEFINED -> {
                    viewModel.logger.verbose("Wrong tag", IllegalStateException("Received an UNDEFINED tag when deposit money! "))
                }
                else -> {
                }
            }
        }

        val removeCardClicked: () -> Unit = {
            viewModel.emitCardRemovalEvent(MyProfileViewModel.Companion.CardRemovalEvent.ShowRemoveCardDialog(viewModel.removeCardDialogListener))
        }

        // A click on a view with any other id does nothing.
        when (view.id) {
            R.id.depositmoney_send_button -> payButtonClicked (view.tag as? BuilderListItemDepositMoneyCard.PayButtonFunctionName)
            R.id.depositmoney_switchpayment_button ->
                viewModel.openDepositMethodSwitch(view.context)

            R.id.depositmoney_removecard_button -> removeCardClicked()
        }

    }
}

/*
 * Adapts GroupListAdapter to the balance screen's cards by handing it the socket core, the logger
 * and seven item builders. Four of those builders are also kept as properties, so that click
 * listeners can be attached to them after construction. setClickListeners is the one place where
 * screen-level listeners reach those builders. The callback types differ per builder, so each
 * listener is widened to the adapter's shared Any item type before it is stored.
 */
package se.dravotra.baseapplication.myprofile.balance

import se.dravotra.api.socket.SocketCore
import se.dravotra.baseapplication.depositmoney.listitem.BuilderListItemDepositMoneyCard
import se.dravotra.gui.listitems.BuilderListItemDepositLimitsCard
import se.dravotra.gui.listitems.BuilderListItemMyProfileCardAction
import se.dravotra.gui.listitems.ProfileCardHeaderListItem
import se.dravotra.gui.listitems.BuilderListItemSwishCardDisabled
import se.dravotra.gui.listitems.SpaceListItems
import se.dravotra.gui.lists.GroupListAdapter
import se.dravotra.gui.lists.GroupListAdapter.OnItemClickListener
import se.dravotra.tools.logging.Logger

public class BalanceListAdapter constructor(
    socketCore: SocketCore,
    logger: Logger,
    cardHeaderBuilder: ProfileCardHeaderListItem,
    private val cardActionBuilder: BuilderListItemMyProfileCardAction,
    private val depositMoneyBuilder: BuilderListItemDepositMoneyCard,
    private val disabledDepositMoneyBuilder: BuilderListItemSwishCardDisabled,
    private val depositLimitsBuilder: BuilderListItemDepositLimitsCard,
    spaceBuilder: SpaceListItems) :

        GroupListAdapter<Any>(socketCore, logger, cardHeaderBuilder, cardActionBuilder,
            depositMoneyBuilder, disabledDepositMoneyBuilder, depositLimitsBuilder, spaceBuilder) {

    /**
     * Each listener is typed to the holder of the builder it is meant for, so a listener cannot be
     * passed to the wrong card type by mistake.
     */
    fun setClickListeners(uriClickListener: OnItemClickListener<BuilderListItemMyProfileCardAction.MyProfileCardHolder>,
                          depositMoneyClickListener: OnItemClickListener<BuilderListItemDepositMoneyCard.ViewHolder>,
                          disabledDepositMoneyCardClickListener: OnItemClickListener<BuilderListItemSwishCardDisabled.SwishCardDisabledHolder>,
                          depositLimitClickListener: OnItemClickListener<BuilderListItemDepositLimitsCard.DepositLimitsCardHolder>) {

        // Generics are erased, so this widening cast is not checked at runtime. The same holds for
        // the three assignments below.
        cardActionBuilder.itemClickListener = uriClickListener as OnItemClickListener<Any>
        depositMoneyBuilder.itemClickListener = depositMoneyClickListener as OnItemClickListener<Any>
        disabledDepositMoneyBuilder.itemClickListener = disabledDepositMoneyCardClickListener as OnItemClickListener<Any>
        depositLimitsBuilder.itemClickListener = depositLimitClickListener as OnItemClickListener<Any>
    }
}

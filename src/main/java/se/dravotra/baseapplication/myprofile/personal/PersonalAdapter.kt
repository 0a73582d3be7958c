/*
 * Supplies the rows of the personal profile list. It is a GroupListAdapter made from four injected
 * row builders: card header, card action, deposit-money card and spacing. The fragment calls
 * setClickListeners before it attaches the adapter. That routes clicks on card-action and deposit
 * rows to listeners owned elsewhere.
 */
package se.dravotra.baseapplication.myprofile.personal

import javax.inject.Inject
import se.dravotra.api.socket.SocketCore
import se.dravotra.baseapplication.depositmoney.listitem.BuilderListItemDepositMoneyCard
import se.dravotra.gui.listitems.BuilderListItemMyProfileCardAction
import se.dravotra.gui.listitems.ProfileCardHeaderListItem
import se.dravotra.gui.listitems.SpaceListItems
import se.dravotra.gui.lists.GroupListAdapter
import se.dravotra.tools.logging.Logger

/**
 * cardActionBuilder and depositMoneyBuilder are kept as properties because these same instances
 * are also handed to GroupListAdapter, so setting listeners on them later reaches the rows they
 * build.
 */
class PersonalAdapter @Inject constructor(socketCore: SocketCore,
                                          logger: Logger,
                                          cardHeaderBuilder: ProfileCardHeaderListItem,
                                          private val cardActionBuilder: BuilderListItemMyProfileCardAction,
                                          private val depositMoneyBuilder: BuilderListItemDepositMoneyCard,
                                          spaceBuilder: SpaceListItems)
    : GroupListAdapter<Any>(socketCore, logger,
        cardHeaderBuilder,
        cardActionBuilder,
        depositMoneyBuilder,
        spaceBuilder) {

    /**
     * Each call overwrites the listener on the matching builder. Generic type arguments are
     * erased, so these casts only change the static type and do not check a listener's holder type
     * at runtime.
     */
    fun setClickListeners(uriClickListener: GroupListAdapter.OnItemClickListener<BuilderListItemMyProfileCardAction.MyProfileCardHolder>, depositMoneyClickListener: GroupListAdapter.OnItemClickListener<BuilderListItemDepositMoneyCard.ViewHolder>) {
        cardActionBuilder.itemClickListener = uriClickListener as GroupListAdapter.OnItemClickListener<Any>
        depositMoneyBuilder.itemClickListener = depositMoneyClickListener as GroupListAdapter.OnItemClickListener<Any>
    }

}

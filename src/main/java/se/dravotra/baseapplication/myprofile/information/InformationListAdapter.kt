/*
 * Builds the information tab's list by combining header, card-action, deposit, HTML-body, image,
 * space and static-view builders into one GroupListAdapter. InformationFragment calls
 * setClickListeners in onViewCreated before it attaches the adapter to its RecyclerView. It then
 * fills the adapter through setItems with the holders from each profile-state response. Only the
 * card-action and deposit-money builders receive listeners here, so taps on the other item types
 * are not routed back to the fragment's view model by this adapter.
 */
package se.dravotra.baseapplication.myprofile.information

import se.dravotra.api.socket.SocketCore
import se.dravotra.baseapplication.depositmoney.listitem.BuilderListItemDepositMoneyCard
import se.dravotra.gui.listitems.BuilderListItemMyProfileCardAction
import se.dravotra.gui.listitems.ProfileCardHeaderListItem
import se.dravotra.gui.listitems.BuilderListItemSwishCardDisabled
import se.dravotra.gui.listitems.HtmlBodyListItem
import se.dravotra.gui.listitems.ImageListItem
import se.dravotra.gui.listitems.SpaceListItems
import se.dravotra.gui.listitems.ViewWrapperDelegate
import se.dravotra.gui.lists.GroupListAdapter
import se.dravotra.gui.lists.GroupListAdapter.OnItemClickListener
import se.dravotra.tools.logging.Logger

/**
 * Only cardActionBuilder and depositMoneyBuilder are kept as properties, since only they receive
 * click listeners. The other builders go straight to GroupListAdapter in this order.
 */
public class InformationListAdapter constructor(
    socketCore: SocketCore,
    logger: Logger,
    cardHeaderBuilder: ProfileCardHeaderListItem,
    private val cardActionBuilder: BuilderListItemMyProfileCardAction,
    private val depositMoneyBuilder: BuilderListItemDepositMoneyCard,
    disabledDepositBuilder: BuilderListItemSwishCardDisabled,
    htmlBodyBuilder: HtmlBodyListItem,
    imageBuilder: ImageListItem,
    spaceBuilder: SpaceListItems,
    staticBuilder: ViewWrapperDelegate
) :
        GroupListAdapter<Any>(
            socketCore,
            logger,
            cardHeaderBuilder,
            cardActionBuilder,
            depositMoneyBuilder,
            disabledDepositBuilder,
            htmlBodyBuilder,
            imageBuilder,
            spaceBuilder,
            staticBuilder
        ) {


    /**
     * depositMoneyClickListener goes to depositMoneyBuilder, the BuilderListItemDepositMoneyCard.
     * disabledDepositBuilder gets no listener from this adapter.
     */
    fun setClickListeners(uriClickListener: OnItemClickListener<BuilderListItemMyProfileCardAction.MyProfileCardHolder>,
                          depositMoneyClickListener: OnItemClickListener<BuilderListItemDepositMoneyCard.ViewHolder>) {

        // Generics are erased, so this widening cast is not checked at runtime. The listener is
        // stored on the builder under the adapter's shared Any item type.
        cardActionBuilder.itemClickListener = uriClickListener as OnItemClickListener<Any>
        // This receives the view model's depositCardListener when it is called from
        // InformationFragment.
        depositMoneyBuilder.itemClickListener = depositMoneyClickListener as OnItemClickListener<Any>
    }
}

/*
 * Builds the settings screen's list adapter on top of GroupListAdapter and passes the socket core,
 * logger and every row builder up to the base class. The three builders kept as fields are the
 * ones whose rows react to taps, so the fragment can attach click handlers to them after the
 * adapter is injected.
 */
package se.dravotra.baseapplication.myprofile.mobilesettings

import se.dravotra.api.socket.SocketCore
import se.dravotra.baseapplication.listitems.BetAmountSettingsAdapter
import se.dravotra.gui.lists.GroupListAdapter
import se.dravotra.gui.listitems.BuilderListItemSettingsMultiToggle
import se.dravotra.gui.listitems.BuilderListItemTransparentButton
import se.dravotra.gui.listitems.SettingsToggleListItem
import se.dravotra.gui.listitems.ViewWrapperDelegate
import se.dravotra.tools.logging.Logger

class MyProfileSettingsAdapter(
        socketCore: SocketCore,
        logger: Logger,
        builderStatic: ViewWrapperDelegate,
        private val builderListItemTransparentButton: BuilderListItemTransparentButton,
        private val builderListItemSettingsToggle: SettingsToggleListItem,
        private val builderListItemSettingsMultiToggle: BuilderListItemSettingsMultiToggle,
        builderListItemBetslipBetAmountSettings: BetAmountSettingsAdapter
) : GroupListAdapter<Any>(socketCore,
        logger,
        builderStatic,
        builderListItemTransparentButton,
        builderListItemSettingsToggle,
        builderListItemSettingsMultiToggle,
        builderListItemBetslipBetAmountSettings) {

    /**
     * Each listener is assigned to the builder that draws its row type, so every row that builder
     * draws reports taps to that listener. The bet amount builder gets no listener from this
     * method.
     */
    fun bindClickListeners(transparentButtonListener: GroupListAdapter.OnItemClickListener<BuilderListItemTransparentButton.TransparentButtonHolder>,
                           settingsToggleListener: GroupListAdapter.OnItemClickListener<SettingsToggleListItem.SettingsToggleViewHolder>,
                           multiToggleListener: GroupListAdapter.OnItemClickListener<BuilderListItemSettingsMultiToggle.ToggleViewHolder>) {
        builderListItemTransparentButton.itemClickListener = transparentButtonListener
        builderListItemSettingsToggle.itemClickListener = settingsToggleListener
        builderListItemSettingsMultiToggle.itemClickListener = multiToggleListener
    }
}

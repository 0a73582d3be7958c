/*
 * Holds the state of a profile screen split into money, personal and information sections, and
 * publishes it as one Response through LiveData, alongside UI events, card removal events and
 * action events. Each section is rebuilt by loading the shared config off the main thread, keeping
 * only the cards visible for this app and turning them into list data holders. The money section
 * is rebuilt again whenever login state reports new limits, balance or bank card. A single mutable
 * depositMoneyData is shared with the deposit card items and DepositCardClickListener, which read
 * and change it before a Swish or card payment starts. Payment outcomes arrive through
 * subscriptions made in init and are filtered by caller id 10002.
 */
package se.dravotra.baseapplication.myprofile

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import se.dravotra.baseapplication.ChildActivity
import se.dravotra.baseapplication.R
import se.dravotra.baseapplication.analytics.ExternalUrlLauncher
import se.dravotra.baseapplication.appconfig.NamedItem
import se.dravotra.baseapplication.appconfig.SharedConfigSource
import se.dravotra.baseapplication.depositmoney.CardPaymentData
import se.dravotra.baseapplication.depositmoney.DepositMoneyData
import se.dravotra.baseapplication.depositmoney.DepositMoneyMethod
import se.dravotra.baseapplication.depositmoney.DepositMoneyUtil
import se.dravotra.baseapplication.depositmoney.SwishData
import se.dravotra.baseapplication.depositmoney.card.CardDepositViewModel
import se.dravotra.baseapplication.depositmoney.card.CardDepositViewModel.CardTransactionEvent
import se.dravotra.baseapplication.depositmoney.listitem.BuilderListItemDepositMoneyCard
import se.dravotra.baseapplication.depositmoney.swish.SwishPaymentState
import se.dravotra.baseapplication.depositmoney.swish.SwishResultListener
import se.dravotra.baseapplication.depositmoney.swish.SwishTransactionManager
import se.dravotra.baseapplication.dialogs.DialogListener
import se.dravotra.baseapplication.dialogs.helper.DialogHelper
import se.dravotra.baseapplication.login.LoginUserSettingsManager
import se.dravotra.baseapplication.myprofile.switchdepositmethod.SwitchDepositMethodFragment
import se.dravotra.baseapplication.spelpaus.SpelpausManager
import se.dravotra.baseapplication.state.LoginState
import se.dravotra.gui.listitems.BuilderListItemMyProfileCardAction
import se.dravotra.gui.listitems.BuilderListItemDepositLimitsCard
import se.dravotra.gui.listitems.ProfileCardHeaderListItem
import se.dravotra.gui.listitems.HtmlBodyListItem
import se.dravotra.gui.listitems.ImageListItem
import se.dravotra.gui.listitems.SpaceListItems
import se.dravotra.gui.listitems.BuilderListItemSwishCardDisabled
import se.dravotra.gui.lists.GroupListAdapter
import se.dravotra.gui.lists.GroupListAdapter.OnItemClickListener
import se.dravotra.modelutils.DepositLimitsUtil
import se.dravotra.nassaumodels.MyProfileCard
import se.dravotra.nassaumodels.SharedAppConfig
import se.dravotra.nassaumodels.SimpleAction
import se.dravotra.nassaumodels.isProfileCardVisible
import se.dravotra.nassaumodels.isSimpleActionVisible
import se.dravotra.oge.BaseGameEngine
import se.dravotra.swagger.PlayerApi
import se.dravotra.swagger.model.DeleteBankcardRequestBody
import se.dravotra.swagger.model.MobileStatus
import se.dravotra.tools.betslip.Betslip
import se.dravotra.tools.DeviceInfo
import se.dravotra.tools.events.ActionLiveData
import se.dravotra.tools.events.SingleEvent
import se.dravotra.tools.logging.Logger

/**
 * Members marked internal are read directly by DepositCardClickListener and the dialog listeners,
 * so hiding or renaming them breaks those classes.
 */
class MyProfileViewModel (
        private val appConfigProvider: SharedConfigSource,
        internal val externalUriLauncher: ExternalUrlLauncher,
        internal val swishTransactionManager: SwishTransactionManager,
        internal val cardPaymentManager: CardDepositViewModel,
        private val swishAppDetector: SwishPaymentState,
        private val swishAppStarter: SwishResultListener,
        private val playerApi: PlayerApi,
        private val loginState: LoginState,
        private val loginUserSettingsManager: LoginUserSettingsManager,
        internal val depositLimitsUtil : DepositLimitsUtil,
        private val depositMoneyUtil: DepositMoneyUtil,
        private val deviceInfo: DeviceInfo,
        private val betslipManager: Betslip<*,*>,
        private val spelpausManager: SpelpausManager,
        internal val resources: Resources,
        internal val logger:Logger,
        private val appName: NamedItem
) : ViewModel() {

    /**
     * Every UI event is wrapped in a new SingleEvent; emitUiEvent and emitUiEventFromListener both
     * write here, and only the latter also resets the deposit state.
     */
    private val uiEventsData = MutableLiveData<SingleEvent<UiEvent>>()

    private val cardRemovalEventsData =
            MutableLiveData<SingleEvent<CardRemovalEvent>>()

    /**
     * Starts with an empty Response so updateSection and resetDepositState always find a current
     * value to copy; without it the first section load would be dropped by value?.let.
     */
    private val profileStateData = MutableLiveData<Response>().apply {
        value = Response()
    }

    private val actionEventsData = ActionLiveData<BuilderListItemMyProfileCardAction.Action>()
    private val disposables = CompositeDisposable()
    /**
     * Swish is only the starting method: addSwishDepositCard and addBankCardDepositCard overwrite
     * depositMethod when the money section is built, and that value decides which manager
     * DepositCardClickListener calls.
     */
    internal var depositMoneyData = DepositMoneyData(
            SwishData(),
            CardPaymentData(),
            null,
            null,
            DepositMoneyMethod.SWISH_DEPOSIT_METHOD)

    val uiEvents: MutableLiveData<SingleEvent<UiEvent>> get() = uiEventsData

    private fun emitUiEvent(uiEvent: UiEvent) {
        uiEventsData.value = SingleEvent(uiEvent)
    }

    // Emits the event and resets the pending deposit state
    internal fun emitUiEventFromListener(uiEvent: UiEvent) {
        uiEventsData.value = SingleEvent(uiEvent)
        // The event is set first, then the reset clears the amount and re-emits the profile state.
        resetDepositState()
    }

    val cardRemovalEvents: MutableLiveData<SingleEvent<CardRemovalEvent>>
        get() {
            return cardRemovalEventsData
        }

    internal fun emitCardRemovalEvent(cardRemovalEvent: CardRemovalEvent) {
        cardRemovalEventsData.value = SingleEvent(cardRemovalEvent)
    }

    val profileState: MutableLiveData<Response>
        get() = profileStateData


    private fun emitProfileState(profileState: Response) {
        profileStateData.value = profileState
    }

    val actionEvents: ActionLiveData<BuilderListItemMyProfileCardAction.Action>
        get() = actionEventsData

    private fun emitActionEvent(cardAction: BuilderListItemMyProfileCardAction.Action) {
        actionEventsData.value = cardAction
    }

    private val cardItemClickListener: OnItemClickListener<BuilderListItemMyProfileCardAction.MyProfileCardHolder> =
            object : OnItemClickListener<BuilderListItemMyProfileCardAction.MyProfileCardHolder> {
                override fun onItemClicked(viewHolder: BuilderListItemMyProfileCardAction.MyProfileCardHolder, view: View) {
                    viewHolder.dataHolder?.model?.let { action ->
                        if (action.externalUrl.startsWith("local://")) {
                            emitActionEvent(action)
                        } else {
                            // The description is passed as the second argument to the launcher
                            // together with the URL.
                            externalUriLauncher.openExternalUrl(action.externalUrl, action.desc)
                        }
                    }
                }
            }
    private val depositLimitsClickListener: OnItemClickListener<BuilderListItemDepositLimitsCard.DepositLimitsCardHolder> = object : OnItemClickListener<BuilderListItemDepositLimitsCard.DepositLimitsCardHolder> {
        override fun onItemClicked(viewHolder: BuilderListItemDepositLimitsCard.DepositLimitsCardHolder, view: View) {
            // Opens the same page as DepositLimitsDialogListener, but without the third argument
            // that listener passes.
            val url = view.context.getString(R.string.my_profile_viewmodel_set_deposit_limits_url)
            externalUriLauncher.openPage(url, "set_deposit_limits")
        }
    }

    /**
     * On a disabled Swish card only the switch-payment button opens the method switch; a click on
     * any other view of the item goes to handleSwishCardClick.
     */
    private val swishCardClickListener = object : GroupListAdapter.OnItemClickListener<BuilderListItemSwishCardDisabled.SwishCardDisabledHolder> {
        override fun onItemClicked(viewHolder: BuilderListItemSwishCardDisabled.SwishCardDisabledHolder, view: View) {
            when (view.id) {
                R.id.depositmoney_switchpayment_button -> {
                    openDepositMethodSwitch(view.context)
                }
                else -> {
                    handleSwishCardClick(viewHolder)
                }
            }
        }
    }

    val cardItemListener: OnItemClickListener<BuilderListItemMyProfileCardAction.MyProfileCardHolder>
        get() = cardItemClickListener

    val depositLimitsListener: OnItemClickListener<BuilderListItemDepositLimitsCard.DepositLimitsCardHolder>
        get() = depositLimitsClickListener

    val swishCardListener: OnItemClickListener<BuilderListItemSwishCardDisabled.SwishCardDisabledHolder>
        get() = swishCardClickListener

    /**
     * Constructing with this is possible here because the listener only stores the reference; it
     * reads depositLimitsDialogListener and removeCardDialogListener at click time, after
     * construction has finished.
     */
    val depositCardListener: OnItemClickListener<BuilderListItemDepositMoneyCard.ViewHolder> = DepositCardClickListener  <BuilderListItemDepositMoneyCard.ViewHolder>(this)
    internal val depositLimitsDialogListener = DepositLimitsDialogListener(this)
    internal val removeCardDialogListener = RemoveCardDialogListener(this)
    /**
     * Handles acceptance of the deposit confirmation dialog and is also the listener carried by
     * ShowCardError events, so accepting a card error retries the deposit with the stored amount.
     */
    private val dialogListener : DialogListener = object : DialogListener {
        override fun onAccept(dialogName: String?) {
            //The confirmation dialog is for the card deposits
            cardPaymentManager.depositWithCreditCard(depositMoneyData.depositAmount?:"", true, 10002)
        }
    }

    /**
     * Subscriptions start at construction and are collected in disposables; no observeOn is
     * applied, so handlers run on whatever thread each source emits on.
     */
    init {
        disposables.add(swishTransactionManager.observeEvents().subscribe(
                {
                    handleSwishEvent(it)
                },
                { logger.verbose("Got an error while listening to swishTransactionManager events", it) }))

        disposables.add(cardPaymentManager.cardTransactionEvents.subscribe(
                { handleCardPaymentEvent(it) },
                { logger.verbose("Got an error while listening to cardPaymentManager events", it) }
        ))

        // Debounced login state changes are what trigger money section reloads in
        // onLoginStateChanged.
        disposables.add(loginState.getDebouncedStateEvents().subscribe(
                { onLoginStateChanged(it) },
                { logger.verbose("Failed to get login state", it) }
        ))
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing ends the payment, login and config subscriptions, so no handler touches
        // LiveData after the view model is cleared.
        disposables.dispose()
    }

    /**
     * Binds each named dialog in the given activity to its acceptance handler: confirmation
     * retries the card deposit, limits-not-set opens the limits page, remove-card deletes the
     * card.
     */
    fun attachDialogs(activity: FragmentActivity) {

        DialogHelper.createDialog(
                activity,
                "dialog_name_deposit_money_confirmation",
                dialogListener)

        DialogHelper.createDialog(
                activity,
                "dialog_name_deposit_money_limits_not_set",
                depositLimitsDialogListener)

        DialogHelper.createDialog(
                activity,
                "dialog_name_remove_payment_card",
                removeCardDialogListener)
    }

    /**
     * Asks for fresh limits, bank card and balance, then rebuilds the MONEY section.
     * onLoginStateChanged rebuilds the MONEY section again when those updates are emitted.
     */
    fun loadMoney() {
        loginUserSettingsManager.updateDepositLimits()
        loginUserSettingsManager.updateBankCardInfo()
        loginUserSettingsManager.updateBalanceIfNeeded()
        disposables.add(
            loadSharedConfig()
                    .subscribe(
                            { updateSection(it.myProfile.balance, MyProfileSection.MONEY) },
                            { logger.verbose("Failed to load config file", it) }
                    )
        )
    }

    /**
     * Builds the PERSONAL section from the config's personal cards; a failed load is only logged
     * and the previous section content stays.
     */
    fun loadPersonal() {
        disposables.add(
            loadSharedConfig()
                    .subscribe(
                            { updateSection(it.myProfile.personal, MyProfileSection.PERSONAL) },
                            { logger.verbose("Failed to load config file", it) }
                    )
        )
    }

    /**
     * Works like loadPersonal for the information cards; buildItems appends the version line to
     * this section only.
     */
    fun loadInformation() {
        disposables.add(
            loadSharedConfig()
                    .subscribe(
                            { updateSection(it.myProfile.information, MyProfileSection.INFORMATION) },
                            { logger.verbose("Failed to load config file", it) }
                    )
        )
    }

    /**
     * Only the three listed reasons reload the money section; a null reason or any other reason is
     * ignored. Each reload adds a new config subscription to disposables.
     */
    private fun onLoginStateChanged(loginState : LoginState) {
        when (loginState.lastEmitReason) {
            null -> {}
            LoginState.EmitReason.DEPOSIT_LIMITS_UPDATED,
            LoginState.EmitReason.BALANCE_UPDATED,
            LoginState.EmitReason.BANKCARD_UPDATED ->
                disposables.add(
                    loadSharedConfig()
                            .subscribe(
                                    { updateSection(it.myProfile.balance, MyProfileSection.MONEY) },
                                    { logger.verbose("Failed to load config file", it) }
                            )
                )
            else -> {}
        }
    }

    internal fun openDepositMethodSwitch(context: Context) {
        ChildActivity.start(context, SwitchDepositMethodFragment.newInstance(context), true, 0)
    }

    /**
     * Opens the card's action URL, falling back to an empty string when none is set. A blank or
     * missing warning title selects the tag swish_set_mobile_number; otherwise the tag is
     * deposit_money_spelpaus.
     */
    private fun handleSwishCardClick(viewHolder: BuilderListItemSwishCardDisabled.SwishCardDisabledHolder) {

        viewHolder.dataHolder?.let {
            it.model?.let { swishCardData ->
                val url = swishCardData.actionExternalUrl ?: ""
                val analyticsTag = if (swishCardData.warningTitle.isNullOrBlank()) "swish_set_mobile_number"
                else "deposit_money_spelpaus"
                externalUriLauncher.openExternalUrl(url, analyticsTag)
            }
        }
    }

    /**
     * Subscribes to the config source on the computation scheduler and delivers results on the
     * main thread, which updateSection needs because it sets LiveData values directly.
     */
    private fun loadSharedConfig(): Observable<SharedAppConfig> {
        return appConfigProvider.sharedConfig
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Replaces only the named section's list in a copy of the current Response, so the other two
     * sections keep their last built items.
     */
    private fun updateSection(cards : List<MyProfileCard>, section: MyProfileSection) {
        val items = buildItems(cards, section)
        when (section) {
            MyProfileSection.MONEY ->
                profileStateData.value?.let {
                    emitProfileState(it.copy(balanceDataHolders = items))
                }
            MyProfileSection.PERSONAL ->
                profileStateData.value?.let {
                    emitProfileState(it.copy(personalDataHolders = items))
                }
            MyProfileSection.INFORMATION ->
                profileStateData.value?.let {
                    emitProfileState(it.copy(informationDataHolders = items))
                }
        }
    }

    /**
     * Every section starts with a 24px space item. Cards hidden for this app's name are dropped,
     * and each remaining card's type string is matched against CardType. For example, type
     * deposit_limits yields the limits card plus a spacer keyed by the card title. An unknown type
     * is recorded as an exception and its card is skipped. Returns a read-only copy of the list.
     */
    private fun buildItems(cards : List<MyProfileCard>, section : MyProfileSection): List<GroupListAdapter.DataHolder<*>> {
        val items = mutableListOf<GroupListAdapter.DataHolder<*>>()

        items.add(SpaceListItems.SpaceItem("initial_space", R.dimen.spacing_24px))
        cards.filter {
            // A null app name is checked as an empty string.
            it.isProfileCardVisible(appName.name ?: "")
        }.forEach { profileCard ->
            val cardListItem = CardType.values().firstOrNull { it.cardType == profileCard.type }
            if (cardListItem == null)
                logger.recordException("MyProfile Card Type Error", IllegalStateException("Found a non existing myProfile cardtype: ${profileCard.type}"))
            else {
                when (cardListItem) {
                    CardType.HTML ->
                        items.add(HtmlBodyListItem.HtmlBodyData(profileCard.title))
                    CardType.DEPOSIT_LIMIT -> {
                        // Limits are copied into the shared deposit data, so
                        // DepositCardClickListener reads the same limits when it reports
                        // AmountTooHigh.
                        depositMoneyData.depositLimits = loginState.depositReply
                        items.add(BuilderListItemDepositLimitsCard.DepositLimitsCardData(depositMoneyData.depositLimits))
                        items.add(SpaceListItems.SpaceItem(profileCard.title, R.dimen.spacing_24px))
                    }
                    // While a spelpaus status is active, an informational card replaces the
                    // deposit card, and the deposit limits are not refreshed from loginState on
                    // this path.
                    CardType.DEPOSIT ->
                        if (spelpausManager.hasSpelpausStatus()) {
                            addSpelpausCard(items)
                        } else {
                            depositMoneyData.depositLimits = loginState.depositReply
                            addDepositCard(items, profileCard)
                        }
                    CardType.HEADER_WITH_ACTION ->{
                        addCardActions(profileCard, items)
                        items.add(SpaceListItems.SpaceItem(profileCard.title, R.dimen.spacing_24px))
                    }
                    CardType.IMAGE -> items.add(ImageListItem.ImageData(profileCard.iconName))
                }
            }
        }
        if (section == MyProfileSection.INFORMATION) {
            addVersionInfo(items)
        }

        return items.toList()
    }

    private fun addDepositCard(items: MutableList<GroupListAdapter.DataHolder<*>>, depositCard: MyProfileCard) {

           // For a resolved method other than Swish or bank card, no deposit card is added, but
           // the spacer below still is.
           when (depositMoneyUtil.resolveDepositMethod()) {
               DepositMoneyMethod.SWISH_DEPOSIT_METHOD -> {
                   addSwishDepositCard(items)
               }
               DepositMoneyMethod.BANK_CARD_DEPOSIT_METHOD -> {
                   addBankCardDepositCard(items)
               }
               else -> {
               }
           }
           items.add(SpaceListItems.SpaceItem(depositCard.title, R.dimen.spacing_24px))
    }

    private fun addSwishDepositCard(items: MutableList<GroupListAdapter.DataHolder<*>>) {
        val mobileNumber = loginState.mobileNumber ?: ""
        // A missing mobileStatus counts as needing verification. Only the verified mobile status
        // allows the Swish deposit card.
        val isVerificationRequired : Boolean = loginState.mobileStatus?.let { it != MobileStatus.MOBILE_NUMBER_STATUS_VERIFIED.status } ?: true

        // Both a non-blank number and a verified status are required; for example, a verified
        // status with a blank number still shows the no-mobile card.
        if (mobileNumber.isNotBlank() && !isVerificationRequired) {
            depositMoneyData.swishData.mobileNumber = mobileNumber
            // Every rebuild that shows the Swish deposit card clears the pending flag set by
            // handlePaymentInitiated.
            depositMoneyData.swishData.isTransactionPending = false
            depositMoneyData.depositMethod = DepositMoneyMethod.SWISH_DEPOSIT_METHOD
            items.add(BuilderListItemDepositMoneyCard.DepositMoneyItem(depositMoneyData))
        } else {
            addNoMobileSwishCard(items)
        }
    }

    private fun addBankCardDepositCard(items: MutableList<GroupListAdapter.DataHolder<*>>) {

        // Missing bank card reply fields fall back to an empty number and id and an inactive card;
        // deleteCard later sends this cardId.
        depositMoneyData.cardPaymentData.cardnumber = loginState.bankCardReply?.cardNumber ?: ""
        depositMoneyData.cardPaymentData.cardId = loginState.bankCardReply?.cardId ?: ""
        depositMoneyData.cardPaymentData.isActive = loginState.bankCardReply?.isActive ?: false
        depositMoneyData.depositMethod = DepositMoneyMethod.BANK_CARD_DEPOSIT_METHOD
        items.add(BuilderListItemDepositMoneyCard.DepositMoneyItem(depositMoneyData))
    }

    /**
     * Builds a disabled Swish card with no title, whose description, action text and action URL
     * come from string resources; handleSwishCardClick opens that URL.
     */
    private fun addNoMobileSwishCard(items: MutableList<GroupListAdapter.DataHolder<*>>) {
        val message = resources.getString(R.string.my_profile_viewmodel_swish_card_no_mobile_desc)
        val actionDesc = resources.getString(R.string.my_profile_viewmodel_swish_card_no_mobile_action_desc)
        val actionUrl = resources.getString(R.string.my_profile_viewmodel_swish_card_no_mobile_action_url)
        val model = BuilderListItemSwishCardDisabled.DataModel(
            true,
            null,
            message,
            actionDesc,
            actionUrl
        )
        items.add(BuilderListItemSwishCardDisabled.SwishCardDisabledData(model))
    }


    private fun addSpelpausCard(items: MutableList<GroupListAdapter.DataHolder<*>>) {
        // TextUtils.concat joins the resource prefix and the manager's message into one
        // CharSequence.
        val spelpausMessage = TextUtils.concat(resources.getString(R.string.my_profile_viewmodel_depositmoney_card_spelpaus_desc), spelpausManager.getSpelpausMessage())
        val title = resources.getString(R.string.my_profile_viewmodel_depositmoney_card_spelpaus_title)
        val model = BuilderListItemSwishCardDisabled.DataModel(
            false,
            title,
            spelpausMessage,
            null,
            null)
        // Uses the same disabled-card type as the no-mobile card, but with a title and no action
        // text or URL.
        items.add(BuilderListItemSwishCardDisabled.SwishCardDisabledData(model))
    }

    /**
     * The game engine line is appended only when betslipManager is a BaseGameEngine with a
     * non-blank build version; otherwise only the app version line is shown. The text is HTML, so
     * the bold and break tags are rendered by HtmlBodyListItem.
     */
    private fun addVersionInfo(items: MutableList<GroupListAdapter.DataHolder<*>>) {
        var versionInformation = "<b>Appversion:</b> ${deviceInfo.versionName}"
        ((betslipManager as? BaseGameEngine<*>)?.buildVersion ?: "").takeIf { it.isNotBlank() }?.let {engineVersion ->
           versionInformation = "$versionInformation<br><b>GameEngine-version:</b> $engineVersion"
        }
        items.add(HtmlBodyListItem.HtmlBodyData(versionInformation))
    }

    private fun addCardActions(profileCard: MyProfileCard, items: MutableList<GroupListAdapter.DataHolder<*>>) {
        // A header item is added only when both title and icon name are non-empty, and the same
        // flag changes the layout of every action row below it.
        val header : Boolean = profileCard.title.isNotEmpty() && profileCard.iconName.isNotEmpty()
        when {
            header ->
                items.add(ProfileCardHeaderListItem.HeaderData(profileCard.title, profileCard.iconName))
        }

        val visibleActions = profileCard.actions.filter {
            it.isSimpleActionVisible(appName.name ?: "")
        }
        visibleActions.forEachIndexed { idx, profileCardAction ->
            items.add(
                    BuilderListItemMyProfileCardAction.MyProfileCardData(
                            profileCardAction.title,
                            profileCardAction.url,
                            layoutTypeOf(visibleActions, idx, header)))
        }
    }

    /**
     * Chooses the shape of each action row. With a header, the header forms the top, so actions
     * are MIDDLE and the last is BOTTOM. Without a header, a lone action is FULL and longer lists
     * run TOP, MIDDLE, BOTTOM. Example: three actions with no header give TOP, MIDDLE, BOTTOM;
     * with a header they give MIDDLE, MIDDLE, BOTTOM; a single action with a header is BOTTOM.
     */
    private fun layoutTypeOf(actions: List<SimpleAction>, index: Int, hasHeader: Boolean): BuilderListItemMyProfileCardAction.Companion.LayoutType {
        val isLast = index == actions.size - 1
        val isFirst = index == 0

        return when {
            hasHeader && actions.size > 1 && !isLast -> BuilderListItemMyProfileCardAction.Companion.LayoutType.MIDDLE
            hasHeader && actions.size == 1 -> BuilderListItemMyProfileCardAction.Companion.LayoutType.BOTTOM
            hasHeader && actions.size > 1 && isLast -> BuilderListItemMyProfileCardAction.Companion.LayoutType.BOTTOM
            !hasHeader && actions.size > 1 && isFirst -> BuilderListItemMyProfileCardAction.Companion.LayoutType.TOP
            !hasHeader && actions.size > 1 && !isFirst && !isLast -> BuilderListItemMyProfileCardAction.Companion.LayoutType.MIDDLE
            !hasHeader && actions.size > 1 && isLast -> BuilderListItemMyProfileCardAction.Companion.LayoutType.BOTTOM
            !hasHeader && actions.size == 1 -> BuilderListItemMyProfileCardAction.Companion.LayoutType.FULL
            else -> BuilderListItemMyProfileCardAction.Companion.LayoutType.TOP
        }
    }

    /**
     * Clears the pending flag and the entered amount, then re-emits the current Response unchanged
     * so observers are notified again even though no list changed.
     */
    private fun resetDepositState() {
        depositMoneyData.swishData.isTransactionPending = false
        depositMoneyData.depositAmount = null
        profileStateData.value?.let {
            emitProfileState(it)
        }
    }

    /**
     * Sends the card id stored by addBankCardDepositCard, running the request on the io scheduler
     * and handling the result on the main thread. On success it emits CardRemoved, stores the
     * reply's bank card in loginState and reloads the money section. On failure it logs the error
     * and emits CardRemovalFailed.
     */
    internal fun deleteCard() {
        disposables.add(
                playerApi.deleteBankcard(DeleteBankcardRequestBody().apply {
                    cardId = depositMoneyData.cardPaymentData.cardId
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { reply ->
                                    emitCardRemovalEvent(CardRemovalEvent.CardRemoved)
                                    loginState.bankCardReply = reply.bankCard //updates the model object
                                    loadMoney() //updates the view
                                },
                                { e ->
                                    logger.verbose("Error removing payment card", e)
                                    emitCardRemovalEvent(CardRemovalEvent.CardRemovalFailed)
                                }))
    }

    private fun handleCardPaymentEvent(cardTransactionEvent: CardTransactionEvent) {
        // Only events with code 10002, the id both deposit paths pass, are handled. Cancelled and
        // Completed emit events that also reset the deposit state, and Started only resets it.
        // Error shows the message, or an empty one, with dialogListener and does not reset, so the
        // stored amount is still there if that dialog retries.
        if (cardTransactionEvent.code == 10002) {
            when (cardTransactionEvent) {
                is CardTransactionEvent.Cancelled -> {
                    emitUiEventFromListener(UiEvent.CardDepositFailed)
                } is CardTransactionEvent.Completed -> {
                    emitUiEventFromListener(UiEvent.DepositFinished)
                } is CardTransactionEvent.Started -> {
                    resetDepositState()
                } is CardTransactionEvent.Error -> {
                    emitUiEvent(UiEvent.ShowCardError(cardTransactionEvent.message ?: "",dialogListener))
                }
                else -> {}
            }
        }
    }

    private fun handleSwishEvent(swishEvent: SwishTransactionManager.SwishTransactionEvent) {
        // Filtered by the same id as card events. Failure, error and success each emit an event
        // and reset the deposit state, while initiation goes to handlePaymentInitiated.
        if (swishEvent.starterId == 10002) {
            logger.debug("handleSwishEvent: $swishEvent")
            when (swishEvent) {
                is SwishTransactionManager.SwishTransactionEvent.PaymentInitiatedEvent -> handlePaymentInitiated(swishEvent, swishEvent.starterId)
                is SwishTransactionManager.SwishTransactionEvent.PaymentFailedEvent -> emitUiEventFromListener(UiEvent.ShowSwishError(swishEvent.errorMessage))
                is SwishTransactionManager.SwishTransactionEvent.PaymentErrorEvent -> emitUiEventFromListener(UiEvent.ShowSwishError(swishEvent.errorMessage))
                is SwishTransactionManager.SwishTransactionEvent.PaymentSucceededEvent -> emitUiEventFromListener(UiEvent.DepositFinished)
                else -> {}
            }
        }
    }

    private fun handlePaymentInitiated(paymentInitiatedEvent: SwishTransactionManager.SwishTransactionEvent.PaymentInitiatedEvent, callerId: Int) {

        // Whether or not the Swish app is ready, the transaction is then marked pending and
        // polling starts for the payment reference.
        if (swishAppDetector.isReady) {
            swishAppStarter.onResult("","")
        } else {
            emitUiEvent(UiEvent.SwishNotInstalled)
        }

        depositMoneyData.swishData.isTransactionPending = true
        // The caller id is passed on so that polling results carry the starter id that
        // handleSwishEvent filters on.
        swishTransactionManager.startPolling(paymentInitiatedEvent.paymentRef, callerId = callerId)
    }

    companion object {

        /**
         * Events for the remove-card flow: the dialog request carries removeCardDialogListener,
         * whose acceptance calls deleteCard, which then emits one of the two results.
         */
        sealed class CardRemovalEvent {
            class ShowRemoveCardDialog(val dialogEventListener: DialogListener) : CardRemovalEvent()
            // payment card removed
            object CardRemoved : CardRemovalEvent()
            // payment card removal failed
            object CardRemovalFailed : CardRemovalEvent()
        }

        /**
         * ShowLimitsNotSetDialog and ShowCardError carry the listener to attach to the dialog, and
         * AmountTooHigh carries the lowest limit, or 0 when there is none.
         */
        sealed class UiEvent {
            object SwishNotInstalled : UiEvent()
            class ShowLimitsNotSetDialog(val dialogListener: DialogListener) : UiEvent()
            class AmountTooHigh(val amount: Int) : UiEvent()
            class ShowCardError (val message : String, val dialogListener: DialogListener) : UiEvent()
            object CardDepositFailed : UiEvent()
            object DepositFinished : UiEvent()
            class ShowSwishError(val errorMessage: String? = null) : UiEvent()
        }

        /**
         * Immutable snapshot of all three sections; updateSection swaps one list at a time with
         * copy.
         */
        data class Response(val balanceDataHolders : List<GroupListAdapter.DataHolder<*>> = emptyList(),
                           val personalDataHolders : List<GroupListAdapter.DataHolder<*>> = emptyList(),
                           val informationDataHolders : List<GroupListAdapter.DataHolder<*>> = emptyList())

        enum class MyProfileSection {
            MONEY, PERSONAL, INFORMATION
        }

        /**
         * cardType must equal MyProfileCard.type exactly for buildItems to match it; a string not
         * listed here is logged and its card is skipped.
         */
        enum class CardType(val cardType : String) {
            HEADER_WITH_ACTION ("header_with_actions"),
            DEPOSIT("deposit"),
            DEPOSIT_LIMIT("deposit_limits"),
            HTML("html"),
            IMAGE("image")
        }
    }
}

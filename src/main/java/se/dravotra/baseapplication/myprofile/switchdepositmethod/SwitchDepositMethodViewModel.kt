/*
 * Backs a screen where the user chooses between Swish and bank card as the deposit method. On
 * construction it reads the stored choice, builds one CardData per option from the login state and
 * string resources, and publishes each through LiveData. The info pages arrive later from the
 * shared app config, which is loaded off the main thread. A click on a card writes the new choice
 * to the preference store, updates isSelected on both cards and raises selectionEvent.
 */
package se.dravotra.baseapplication.myprofile.switchdepositmethod

import android.content.res.Resources
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import se.dravotra.baseapplication.R
import se.dravotra.baseapplication.appconfig.SharedConfigSource
import se.dravotra.baseapplication.depositmoney.DepositMoneyMethod
import se.dravotra.baseapplication.infopages.GenericInfoMainFragment
import se.dravotra.baseapplication.state.LoginState
import se.dravotra.nassaumodels.GenericInfoPage
import se.dravotra.nassaumodels.SharedAppConfig
import se.dravotra.swagger.model.MobileStatus
import se.dravotra.tools.logging.Logger
import se.dravotra.tools.preferences.PreferenceStore

class SwitchDepositMethodViewModel constructor(
        private val resources: Resources,
        private val loginState: LoginState,
        private val settingsManager: PreferenceStore,
        private val appConfigProvider: SharedConfigSource,
        private val logger: Logger
) : ViewModel() {

    companion object {}

    /**
     * Fields are var because the init methods fill in a default instance step by step before
     * publishing it.
     */
    data class CardData(
            var cardIcon: Int = R.drawable.swish_logo,
            var cardLabel: String = "",
            var cardInfo: String = "",
            var isSelected: Boolean = false
    )

    /**
     * Both stay null until the config load succeeds, so an info tap before then, or after a failed
     * load, does nothing.
     */
    private var swishInfoPage: GenericInfoPage? = null
    private var bankCardInfoPage: GenericInfoPage? = null

    val swishCardData = MutableLiveData<CardData>()
    val bankCardData = MutableLiveData<CardData>()
    val selectionEvent = MutableLiveData<Boolean>()

    /**
     * Assigned in the init block. The listeners below are built before that block runs, but they
     * only read this field when clicked.
     */
    private var selectedDepositMethod: DepositMoneyMethod
    private val disposables = CompositeDisposable()


    /**
     * Serves both options, including the bank card.
     */
    inner class SwishClickListener(private val depositMethod: DepositMoneyMethod) : View.OnClickListener {
        override fun onClick(v: View) {
            // A tap on the option that is already selected writes nothing and raises no event.
            if (selectedDepositMethod != depositMethod) {

                settingsManager.putEnum("preference_current_deposit_method_context_name",
                        "preference_key_current_deposit_method",
                        depositMethod)
                selectedDepositMethod = depositMethod
                // Copies the current values rather than rebuilding them, so labels and info are
                // kept. For example, tapping the bank card while Swish is selected gives Swish
                // isSelected=false and bank card isSelected=true.
                swishCardData.value = swishCardData.value?.copy(isSelected = (depositMethod == DepositMoneyMethod.SWISH_DEPOSIT_METHOD))
                bankCardData.value = bankCardData.value?.copy(isSelected = (depositMethod == DepositMoneyMethod.BANK_CARD_DEPOSIT_METHOD))
                // Set to true on every change and never reset in this class.
                selectionEvent.value = true
            }
        }
    }

    inner class InfoPageClickListener(private val depositMethod: DepositMoneyMethod) : View.OnClickListener {
        override fun onClick(v: View) {
            when (depositMethod) {
                DepositMoneyMethod.SWISH_DEPOSIT_METHOD -> {
                    swishInfoPage?.let { page ->
                        GenericInfoMainFragment.startWithPage(v.context, page)
                    }
                }
                DepositMoneyMethod.BANK_CARD_DEPOSIT_METHOD -> {
                    bankCardInfoPage?.let { page ->
                        GenericInfoMainFragment.startWithPage(v.context, page)
                    }
                }
                // An undefined method has no info page to open.
                DepositMoneyMethod.UNDEFINED -> {
                }
            }
        }
    }

    val swishClickListener = SwishClickListener(DepositMoneyMethod.SWISH_DEPOSIT_METHOD)
    val swishInfoClickListener = InfoPageClickListener(DepositMoneyMethod.SWISH_DEPOSIT_METHOD)
    val bankCardClickListener = SwishClickListener(DepositMoneyMethod.BANK_CARD_DEPOSIT_METHOD)
    val bankCardInfoClickListener = InfoPageClickListener(DepositMoneyMethod.BANK_CARD_DEPOSIT_METHOD)

    init {
        // With nothing stored, this falls back to UNDEFINED, so neither card starts selected.
        selectedDepositMethod = settingsManager.getEnum("preference_current_deposit_method_context_name", "preference_key_current_deposit_method", DepositMoneyMethod.UNDEFINED, DepositMoneyMethod::class.java)

        // These calls must follow the assignment above, because each one derives isSelected from
        // selectedDepositMethod.
        initSwishCardData()
        initBankCardData()
        initInfoPages()
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes a pending config load, so its callback cannot run after the ViewModel is gone.
        disposables.clear()
    }

    private fun initSwishCardData() {
        logger.debug("initSwishCardData")
        val cardData = CardData()
        // The number's status string is matched against the enum's status values. Any other value,
        // including null, takes the unconfirmed-number label.
        when (loginState.mobileStatus) {
            MobileStatus.MOBILE_NUMBER_STATUS_MISSING.status -> {
                cardData.cardLabel = resources.getString(R.string.switchdepositmethod_swishcard_not_set_value)
                cardData.cardInfo = ""
            }
            MobileStatus.MOBILE_NUMBER_STATUS_VERIFIED.status -> {
                cardData.cardLabel = resources.getString(R.string.switchdepositmethod_swishcard_confirmed_number_label)
                cardData.cardInfo = loginState.mobileNumber ?: ""
            }
            else -> {
                cardData.cardLabel = resources.getString(R.string.switchdepositmethod_swishcard_unconfirmed_number_label)
                cardData.cardInfo = loginState.mobileNumber ?: ""
            }
        }
        cardData.cardIcon = R.drawable.swish_logo
        cardData.isSelected = (selectedDepositMethod == DepositMoneyMethod.SWISH_DEPOSIT_METHOD)
        swishCardData.value = cardData
    }

    private fun initBankCardData() {
        logger.debug("initBankCardData")
        val cardData = CardData()
        cardData.cardLabel = resources.getString(R.string.switchdepositmethod_bankcard_label)
        cardData.cardIcon = R.drawable.ic_visa_mastercard
        cardData.isSelected = (selectedDepositMethod == DepositMoneyMethod.BANK_CARD_DEPOSIT_METHOD)
        // Published before the card info is resolved. The same object is then changed and
        // published again in updateBankCardData.
        bankCardData.value = cardData

        updateBankCardData(cardData)
    }

    // The card number is only shown for an active bank card.
    private fun updateBankCardData(cardData: CardData) {
        // With no reply, or with an inactive card, the info is cleared to an empty string.
        loginState.bankCardReply?.let { bankCardReply ->
            if (bankCardReply.isActive) {
                cardData.cardInfo = bankCardReply.cardNumber ?: ""
                bankCardData.value = cardData
                return
            }
        }
        cardData.cardInfo = ""
        bankCardData.value = cardData
    }

    private fun initInfoPages() {
        logger.debug("initInfoPages")
        // Only the first config emission is used. If the stream ends without one, the error branch
        // runs and only a log line is written.
        disposables.add(loadAppConfig().subscribe({ config: SharedAppConfig ->
            this.swishInfoPage = config.infoSwish
            this.bankCardInfoPage = config.infoPaymentCard
        }, { error ->
            logger.verbose("Failed to load config file", error)
        }))
    }

    private fun loadAppConfig(): Single<SharedAppConfig> {
        // The config is fetched on the io scheduler, and results are delivered on the main thread,
        // so the info-page fields are written there.
        return appConfigProvider.sharedConfig.firstOrError().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}

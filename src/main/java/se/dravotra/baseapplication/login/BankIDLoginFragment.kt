package se.dravotra.baseapplication.login

import android.app.Activity
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.content.Context

import androidx.annotation.StyleRes
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.schibsted.spain.parallaxlayerlayout.ParallaxLayerLayout
import com.schibsted.spain.parallaxlayerlayout.SensorTranslationUpdater

import javax.inject.Inject

import se.dravotra.baseapplication.BaseFragment
import se.dravotra.baseapplication.ChildActivity
import se.dravotra.baseapplication.FragmentHolder
import se.dravotra.baseapplication.R
import se.dravotra.baseapplication.di.InjectorProvider
import se.dravotra.baseapplication.di.ViewModelFactory
import se.dravotra.baseapplication.analytics.ExternalUrlLauncher
import se.dravotra.baseapplication.dialogs.helper.DialogHelper
import se.dravotra.baseapplication.myprofile.information.InformationFragment
import se.dravotra.analytics.GenericAnalyticsScreenView
import se.dravotra.gui.utils.isValidSize
import se.dravotra.gui.utils.afterTextChanged
import se.dravotra.gui.utils.onRequiredActionTriggered
import se.dravotra.gui.utils.setVisibleOrGone
import se.dravotra.tools.DeviceInfo
import se.dravotra.tools.DeviceUtil
import se.dravotra.tools.events.SingleEvent
import se.dravotra.tools.obfusticate.AesObfuscator
import se.dravotra.tools.obfusticate.ObfusticatedPrefs

class BankIDLoginFragment : BaseFragment() {
    companion object {
        /**
         * While this is false, onActivityCreated hides switchLoginTypeButton instead of wiring it
         * to openLoginFragment.
         */
        private val switchLoginTypeEnabled = false
        fun isSwitchLoginTypeEnabled() = switchLoginTypeEnabled

        /**
         * Passes an empty string and 0 along with the theme; fragmentBundle and newInstance both
         * call this, so both produce identical arguments.
         */
        fun getBaseArgumentsForInstance(@StyleRes theme: Int): Bundle =
            BaseFragment.newArguments("", 0, theme)

        /**
         * Pairs the class with the same arguments that newInstance sets, for callers that take a
         * FragmentHolder instead of an instance.
         */
        @JvmStatic
        fun fragmentBundle(
            @StyleRes theme: Int
        ): FragmentHolder = FragmentHolder.wrap(BankIDLoginFragment::class.java, BankIDLoginFragment.getBaseArgumentsForInstance(theme))

        @JvmStatic
        fun newInstance(@StyleRes theme: Int): BankIDLoginFragment {
            val fragment = BankIDLoginFragment()
            fragment.arguments = BankIDLoginFragment.getBaseArgumentsForInstance(theme)
            return fragment
        }
    }

    @Inject
    lateinit var deviceUtil: DeviceUtil

    @Inject
    lateinit var deviceInfo: DeviceInfo

    @Inject
    lateinit var uriLauncher: ExternalUrlLauncher

    @Inject
    lateinit var factory: ViewModelFactory<BankIDLoginViewModel>

    @Inject
    lateinit var aESObfuscator: AesObfuscator

    @Inject
    lateinit var preferenceObfuscator: ObfusticatedPrefs


    override fun getToolbar(): Toolbar? = null

    private lateinit var viewModel: BankIDLoginViewModel

    /**
     * Lazy, so requireContext runs only on first use in onActivityCreated or onResume, when the
     * fragment is already attached.
     */
    private val sensorUpdater by lazy {
        SensorTranslationUpdater(requireContext())
    }

    /**
     * The same object as sensorUpdater, typed as the interface the parallax layout accepts, so the
     * sensor registered in onResume feeds the layout's translation.
     */
    private val translationUpdater by lazy {
        sensorUpdater as ParallaxLayerLayout.TranslationUpdater
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity!!.application as InjectorProvider).injector.inject(this)

        // Scoped to the activity rather than the fragment, so other fragments in the same activity
        // get the same BankIDLoginViewModel instance.
        viewModel = ViewModelProviders.of(activity!!, factory).get(BankIDLoginViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Activity) {
            // Sets a cancelled result as soon as the fragment attaches, so leaving the screen
            // reports cancel unless something else sets a different result later.
            context.setResult(Activity.RESULT_CANCELED)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView = LayoutInflater.from(requireContext()).inflate(R.layout.bankid_login_fragment, container, false)

        val toolbarContainer: RelativeLayout = rootView.findViewById(R.id.dialogToolBar)
        toolbarContainer.visibility = View.VISIBLE

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here because the restore needs the inflated view, which is non-null from this point
        // on.
        restoreRememberedPersonnummer()
    }

    /**
     * Registering here and unregistering in onPause run under the same emulator and animation
     * checks, so they always come in pairs.
     */
    override fun onResume() {
        super.onResume()
        if (!deviceInfo.isEmulator()) {

            if (deviceInfo.isAnimationsEnabled()) {
                sensorUpdater.registerSensorManager()
            }
        }
        // Tracks the screen with the class's simple name and analyticsName, which is "login".
        analytics.trackScreenView(GenericAnalyticsScreenView(activity!!, javaClass.simpleName, analyticsName))
    }


    override fun onPause() {
        super.onPause()
        if (!deviceInfo.isEmulator()) {
            if (deviceInfo.isAnimationsEnabled()) {

                sensorUpdater.unregisterSensorManager()
            }
        }
    }

    private fun restoreRememberedPersonnummer() {
        val view = view ?: return
        if (preferenceObfuscator.getBoolean(ObfusticatedPrefs.optinKey, false)) {
            preferenceObfuscator.setObfuscator(aESObfuscator)
            val personnummer = preferenceObfuscator.getSecureString(ObfusticatedPrefs.idKey, "")
            val input: TextInputEditText = view.findViewById(R.id.personnummerInput)
            input.setText(personnummer)
            val cb: CheckBox = view.findViewById(R.id.rememberMeCheckBox)
            cb.isChecked = !personnummer.isEmpty()
        } else {
            val cb: CheckBox = view.findViewById(R.id.rememberMeCheckBox)
            cb.isChecked = false
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        view?.let {
            val topSection: LinearLayout = it.findViewById(R.id.topSection)
            val topSectionParams = topSection.layoutParams
            val size = Point()
            activity?.windowManager?.defaultDisplay?.getSize(size)
            // Sizes the top section to the display height plus the theme's status bar offset. For
            // example, a display y of 1920 and an offset of 72 give 1992, so the section fills the
            // screen and the rest of the form sits below the fold. If activity is null, size stays
            // 0 and the height is the offset alone.
            topSectionParams.height = size.y + getThemeDimensionOffset(R.attr.statusBarHeight)
            topSection.layoutParams = topSectionParams

            val scrollView: NestedScrollView = it.findViewById(R.id.scrollview)
            // Fades and scales the header views in step with the scroll position.
            scrollView.setOnScrollChangeListener(
                ScrollAlphaListener(
                    it,
                    this
                )
            )

            val scrollArrow: ImageView = it.findViewById(R.id.scrollArrow)
            // Tapping the arrow scrolls the form to the bottom.
            scrollArrow.setOnClickListener(ScrollArrowClickListener(scrollArrow, this))

            val loginButton: Button = it.findViewById(R.id.loginButton)
            loginButton.setOnClickListener { submitLogin() }
            if (switchLoginTypeEnabled) {
                val switchLoginTypeBtn: ImageView = it.findViewById<ImageView>(R.id.switchLoginTypeButton)
                switchLoginTypeBtn.setOnClickListener { openLoginFragment() }
            } else {
                val switchLoginTypeBtn: ImageView = it.findViewById<ImageView>(R.id.switchLoginTypeButton)
                switchLoginTypeBtn.visibility = View.GONE
            }

            val infoButton: ImageView = it.findViewById(R.id.infoButton)
            infoButton.setOnClickListener { openInfoScreen() }

            val abortButton: Button = it.findViewById(R.id.abortButton)
            abortButton.setOnClickListener { viewModel.cancel() }

            val closeLoginButton: ImageView = it.findViewById(R.id.closeLoginButton)
            closeLoginButton.setOnClickListener { closeLogin() }

            val newCustomerButton: Button = it.findViewById(R.id.newCustomerButton)
            newCustomerButton.setOnClickListener { openNewCustomerInfo() }

            val terms: TextView = it.findViewById(R.id.termsText)
            terms.setOnClickListener { openTerms() }

            val spelalagom: ImageView = it.findViewById(R.id.spelalagom)
            spelalagom.setOnClickListener { openSpelaLagom() }

            val supportline: ImageView = it.findViewById(R.id.supportLine)
            supportline.setOnClickListener { openSupportLine() }

            val li: ImageView = it.findViewById(R.id.lotteriInspektionen)
            li.setOnClickListener { openLoginInfo() }

            val personnummerInput : TextInputEditText = it.findViewById(R.id.personnummerInput)
            // Every edit calls showPersonnummerError with show false, which hides any error left
            // by a failed submit.
            personnummerInput.afterTextChanged { showPersonnummerError() }
            // The keyboard action registered with 6 submits the form the same way the login button
            // does.
            personnummerInput.onRequiredActionTriggered(6) { submitLogin() }

            // The lookup is nullable, so a layout without the parallax view simply gets no
            // translation updater.
            val parallax: ParallaxLayerLayout? = it.findViewById(R.id.parallax)
            parallax?.setTranslationUpdater(translationUpdater)
        }

        // A null state is ignored, and states other than the two handled below leave the views
        // unchanged.
        viewModel.state.observe(this, Observer {
            it ?: return@Observer

            when (it.state) {
                BankIDLoginViewModel.State.LOGIN_IN_PROGRESS -> showProgress(it.hasBankID)
                BankIDLoginViewModel.State.READY_TO_LOGIN -> setLoginFormVisible(it.hasBankID)
                else -> {
                }
            }
        })

        // Any emission counts as success: the progress views are hidden and the screen closes.
        viewModel.loginSuccess.observe(this, Observer {
            hideProgress()
        })

        // Each event is passed to showLoginErrorDialog, which consumes it from its SingleEvent
        // wrapper.
        viewModel.events.observe(this, Observer(this::showLoginErrorDialog))
    }

    private fun showLoginErrorDialog(event: SingleEvent<out BankIDLoginViewModel.LoginEvent>?) {
        val activity = activity ?: return
        // Returns without a dialog when the event is null or consume() yields null.
        val loginEvent = event?.consume() ?: return

        // A DialogEvent gets abort and accept buttons, and its own dialogListener handles the
        // choice. A TimeoutEvent gets only a close button and no listener.
        when (loginEvent) {
            is BankIDLoginViewModel.LoginEvent.DialogEvent -> {
                DialogHelper.showDialog(
                    activity,
                    getString(R.string.bankid_login_new_terms_dialog_title),
                    getString(R.string.bankid_login_new_terms_dialog_body),
                    getString(R.string.bankid_login_new_terms_dialog_abort_button),
                    getString(R.string.bankid_login_new_terms_dialog_accept_button),
                    R.drawable.ic_user,
                    listener = loginEvent.dialogListener
                )
            }
            is BankIDLoginViewModel.LoginEvent.TimeoutEvent -> {
                DialogHelper.showDialog(
                    activity,
                    getString(R.string.bankid_login_nar_timeout_dialog_title),
                    getString(R.string.bankid_login_nar_timeout_dialog_body),
                    iconRes = R.drawable.ic_error_outline,
                    closeText = getString(R.string.bankid_login_nar_timeout_dialog_close_button),
                    listener = null
                )
            }
        }
    }

    /**
     * With BankID in the app, the personnummer field and the remember checkbox are hidden, and
     * submitLogin then logs in with an empty id. Either way, this restores the login button and
     * hides abort and progress.
     */
    private fun setLoginFormVisible(hasBankIdInApp: Boolean) {
        val view = view ?: return

        view.findViewById<TextInputLayout>(R.id.personnummerInputLayout).setVisibleOrGone(!hasBankIdInApp)
        view.findViewById<CheckBox>(R.id.rememberMeCheckBox).setVisibleOrGone(!hasBankIdInApp)

        view.findViewById<Button>(R.id.loginButton).visibility = View.VISIBLE
        view.findViewById<Button>(R.id.abortButton).visibility = View.GONE

        view.findViewById<ProgressBar>(R.id.progressIndicator).visibility = View.GONE
        view.findViewById<TextView>(R.id.progressCaption).visibility = View.GONE
    }

    /**
     * Branches on the visibility of the input layout, which setLoginFormVisible and showProgress
     * control. A visible field must pass isValidSize(12) before login. On success the id is stored
     * after login is started; otherwise the error is shown with show set to true. A hidden field
     * logs in with "".
     */
    private fun submitLogin() {
        val view = view ?: return

        deviceUtil.hideKeyboard(view)

        val inputLayout: TextInputLayout = view.findViewById(R.id.personnummerInputLayout)
        if (inputLayout.visibility == View.VISIBLE) {
            val input: TextInputEditText = view.findViewById(R.id.personnummerInput)
            // takeIf yields the input view itself, or null when the size check fails.
            val personnummer = input.takeIf { it.isValidSize(12) }

            if (personnummer != null) {
                viewModel.login(personnummer.context, personnummer.text.toString())
                storeRememberedPersonnummer()
            } else {
                showPersonnummerError(true)
            }
        } else {
            viewModel.login(view.context, "")
        }
    }

    private fun storeRememberedPersonnummer() {
        val view = view ?: return
        val cb: CheckBox = view.findViewById(R.id.rememberMeCheckBox)
        if (cb.isChecked) {
            preferenceObfuscator.setObfuscator(aESObfuscator)
            preferenceObfuscator.putString(ObfusticatedPrefs.saltKey, String(aESObfuscator.getBytes(), ObfusticatedPrefs.charset))
            preferenceObfuscator.putBoolean(ObfusticatedPrefs.optinKey, true)
            val input: TextInputEditText = view.findViewById(R.id.personnummerInput)
            preferenceObfuscator.putSecureString(ObfusticatedPrefs.idKey, input.text.toString())
        } else {
            preferenceObfuscator.clear()
        }
    }

    private fun closeLogin() {
        closeWithTransition()
    }

    /**
     * The error text is always set, but it appears only when isErrorEnabled is true, which happens
     * when show is true. The darkening view appears only when both the resource flag and show are
     * true. A text edit passes false and hides both. An invalid submit with the flag set shows
     * both.
     */
    private fun showPersonnummerError(show: Boolean = false) {
        val view = view ?: return
        // findViewById is typed non-null here, so this return is never taken.
        val inputLayout : TextInputLayout = view.findViewById(R.id.personnummerInputLayout) ?: return

        val errorText = inputLayout.context.resources.getString(R.string.bankid_invalid_error)
        inputLayout.error = errorText

        val darkenBackground = inputLayout.context.resources.getBoolean(R.bool.darken_background_onlogin_error)
        val bg: View? = view.findViewById(R.id.backgroundOnError)
        bg?.visibility = if (darkenBackground && show) View.VISIBLE else View.GONE

        inputLayout.isErrorEnabled = show
    }

    /**
     * This and the four open* methods below differ only in the URL and title resources they pass
     * to uriLauncher.
     */
    private fun openLoginInfo() {
        val url = getString(R.string.bankid_login_li_url)
        val title = getString(R.string.bankid_login_li)
        uriLauncher.openExternalUrl(url, title)
    }

    private fun openSupportLine() {
        val url = getString(R.string.bankid_login_supportline_url)
        val title = getString(R.string.bankid_login_supportline)
        uriLauncher.openExternalUrl(url, title)
    }

    private fun openSpelaLagom() {
        val url = getString(R.string.bankid_login_spelalagom_url)
        val title = getString(R.string.bankid_login_spelalagom)
        uriLauncher.openExternalUrl(url, title)
    }

    private fun openTerms() {
        val url = getString(R.string.bankid_login_terms_url)
        val title = getString(R.string.bankid_login_terms)
        uriLauncher.openExternalUrl(url, title)
    }

    private fun openNewCustomerInfo() {
        val url = getString(R.string.bankid_bli_kund_url)
        val title = getString(R.string.bankid_bli_kund_title)
        uriLauncher.openExternalUrl(url, title)
    }

    /**
     * The transition is overridden right after the start call, so the info screen slides in from
     * the right while this one fades out.
     */
    private fun openInfoScreen() {
        val activity = activity ?: return
        ChildActivity.start(activity, InformationFragment.createFragmentBundle(activity, true), true, 0)
        activity.overridePendingTransition(
            R.anim.slide_in_from_right,
            android.R.anim.fade_out
        )
    }

    /**
     * Always ends in closeWithTransition, so every emission on loginSuccess closes the screen.
     */
    private fun hideProgress() {
        view?.let { view ->
            view.findViewById<ProgressBar>(R.id.progressIndicator).visibility = View.GONE
            view.findViewById<TextView>(R.id.progressCaption).visibility = View.GONE
        }

        closeWithTransition()
    }

    /**
     * Swaps LoginFragment into the container that holds this fragment's view, using the parent's
     * id. It returns early when there is no activity or the parent is not a View.
     */
    private fun openLoginFragment() {
        val activity = activity ?: return
        val prev = view?.parent as? View ?: return
        activity.supportFragmentManager.beginTransaction()
            .replace(prev.id, LoginFragment.newInstance(activity, true, themeResId), "login_tag")
            .commit()
    }

    /**
     * Hides the form and the login button, then shows abort and the spinner. The caption shows
     * only when BankID is not in the app.
     */
    private fun showProgress(hasBankIdInApp: Boolean) {
        val view = view ?: return

        view.findViewById<TextInputLayout>(R.id.personnummerInputLayout).visibility = View.GONE
        view.findViewById<CheckBox>(R.id.rememberMeCheckBox).visibility = View.GONE
        view.findViewById<Button>(R.id.loginButton).visibility = View.GONE
        view.findViewById<Button>(R.id.abortButton).visibility = View.VISIBLE
        view.findViewById<ProgressBar>(R.id.progressIndicator).visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.progressCaption).setVisibleOrGone(!hasBankIdInApp)
    }

    private fun closeWithTransition() {
        // onDismiss is called before the activity check, so the coordinator is notified even when
        // the fragment is detached. Only the exit animation, a fade, is set.
        coordinator?.onDismiss()
        val activity = activity ?: return
        activity.overridePendingTransition(0, android.R.anim.fade_out)
    }

    override fun getAnalyticsName() = "login"
}

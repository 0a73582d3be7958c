/*
 * Shows the profile header with the user's name, balance and a live session time. Dependencies are
 * injected in onViewCreated, and onActivityCreated, which the fragment lifecycle runs after it,
 * then asks for a fresh balance. The view is filled once from the current LoginState and then
 * again from the timer and debounced state streams. Both subscriptions are handed to
 * addDestroySubscription.
 */
package se.dravotra.baseapplication.myprofile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.appcompat.widget.Toolbar
import javax.inject.Inject
import se.dravotra.baseapplication.BaseFragment
import se.dravotra.baseapplication.FragmentHolder
import se.dravotra.baseapplication.R
import se.dravotra.baseapplication.di.InjectorProvider
import se.dravotra.baseapplication.login.LoginUserSettingsManager
import se.dravotra.baseapplication.state.LoginState
import se.dravotra.tools.logging.Logger

class MyProfileHeaderFragment : BaseFragment() {
    @Inject
    lateinit var loginState: LoginState

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var loginUserSettingsManager: LoginUserSettingsManager

    override fun getToolbar(): Toolbar? {
        return null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Does nothing while an earlier balance request is still running; it needs the manager
        // injected in onViewCreated, which runs before this.
        loginUserSettingsManager.updateBalance()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val fragmentContext = context
        return LayoutInflater.from(fragmentContext)
                .inflate(R.layout.my_profile_header_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs an attached activity whose application implements InjectorProvider, or it throws.
        val application = activity!!.application as InjectorProvider
        application.getInjector().inject(this)
        // Binds once straight away so the views show current values before the first debounced
        // event arrives.
        bindLoginState(loginState)
        addDestroySubscription(
                loginState
                        .timerEvents
                        .subscribe(::setSessionTime, { e -> logger.fatal("Failed to get session time", e) })
        )
        addDestroySubscription(
                loginState
                        .getDebouncedStateEvents()
                        .subscribe(::bindLoginState, { e -> logger.fatal("Failed to get login state", e) })
        )
    }

    private fun setSessionTime(time: String) {
        val sessionTimeView = requireView().findViewById<TextView>(R.id.tv_session_time_value)
        sessionTimeView.text = time
    }

    private fun bindLoginState(state: LoginState) {
        val view = requireView()
        val userNameView = view.findViewById<TextView>(R.id.tv_userName)
        // Only the first letter is upper-cased, e.g. "ABC DEF" becomes "Abc def".
        userNameView.text = state.userName.toLowerCase().capitalize()
        val balanceView = view.findViewById<TextView>(R.id.tv_balance_value)
        balanceView.text = state.getFormattedBalance()
    }

    companion object {
        /**
         * The context parameter is not used; only the theme goes into the arguments.
         */
        fun newInstance(context: Context, @StyleRes theme: Int): FragmentHolder {
            val arguments = createArguments(theme)
            return FragmentHolder.wrap(MyProfileHeaderFragment::class.java, arguments)
        }

        private fun createArguments(@StyleRes theme: Int): Bundle {
            return newArguments("", 0, theme)
        }
    }
}

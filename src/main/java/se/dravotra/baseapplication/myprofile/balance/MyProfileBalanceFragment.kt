/*
 * Shows the profile's balance tab: a sticky list of balance rows driven by an activity-scoped
 * MyProfileViewModel, plus dialogs raised by one-shot events from that view model. onCreate
 * injects dependencies and fetches the shared view model. onViewCreated routes the adapter's row
 * clicks to the view model's listeners and attaches the list. onActivityCreated subscribes to
 * three view-model streams, and onResume asks for the balance again. Profile state replaces the
 * list items, while UI and card-removal events are consumed and turned into DialogHelper dialogs.
 */
package se.dravotra.baseapplication.myprofile.balance

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import javax.inject.Inject
import se.dravotra.baseapplication.BaseFragment
import se.dravotra.baseapplication.R
import se.dravotra.baseapplication.di.InjectorProvider
import se.dravotra.baseapplication.di.ViewModelFactory
import se.dravotra.baseapplication.dialogs.helper.DialogHelper
import se.dravotra.baseapplication.myprofile.MyProfileViewModel
import se.dravotra.baseapplication.state.LoginState
import se.dravotra.gui.lists.StickyRecyclerView
import se.dravotra.tools.events.SingleEvent
import se.dravotra.tools.logging.Logger

class MyProfileBalanceFragment : BaseFragment() {
	companion object {
		/**
		 * The context parameter is not read; the fragment gets its arguments only from
		 * createArguments, with theme resource 0.
		 */
		fun newInstance(context: Context): MyProfileBalanceFragment {
			return MyProfileBalanceFragment().apply {
				arguments = createArguments(themeResId = 0)
			}
		}

		private fun createArguments(themeResId: Int): Bundle {
			val title = ""
			return newArguments(title, 0, themeResId)
		}
	}

	/**
	 * Assigned in onCreate, which the fragment lifecycle runs before onViewCreated and
	 * onActivityCreated, so both can use it safely.
	 */
	private lateinit var viewModel: MyProfileViewModel

	/**
	 * These lateinit fields are filled by injector.inject in onCreate; reading one before that
	 * throws UninitializedPropertyAccessException.
	 */
	@Inject lateinit var logger: Logger
	@Inject lateinit var balanceAdapter: BalanceListAdapter
	@Inject lateinit var factory: ViewModelFactory<MyProfileViewModel>
	@Inject lateinit var loginState: LoginState

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// attachToRoot is false because the fragment framework attaches the returned view to the
		// container itself.
		return LayoutInflater.from(requireContext()).inflate(R.layout.my_profile_tab_base_fragment, container, false)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Get injector instance from Application
		val injectorProvider = activity!!.application as InjectorProvider
		// Injection has to run before the view model lookup, because that lookup uses the injected
		// factory.
		injectorProvider.injector.inject(this)

		// Get the viewModel scoped to the activity.
		viewModel = ViewModelProviders.of(activity!!, factory).get(MyProfileViewModel::class.java)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// All four listeners come from the view model, so clicks on balance rows are handled there
		// rather than in this fragment.
		balanceAdapter.setClickListeners(viewModel.cardItemListener,
				viewModel.depositCardListener,
				viewModel.swishCardListener,
				viewModel.depositLimitsListener)

		// The layout inflated in onCreateView must contain a StickyRecyclerView with id
		// recyclerView, or this call fails.
		requireView().findViewById<StickyRecyclerView>(R.id.recyclerView).apply {
			adapter = balanceAdapter
			layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
		}

		// Looks up the same list again and registers it with BaseFragment's scroll handling.
		addRecyclerScrollListener(requireView().findViewById(R.id.recyclerView), true, true)
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// Define your observers.

		viewModel.uiEvents.observe(viewLifecycleOwner,
			Observer { uiEvent -> handleDepositMoneyEvent(uiEvent) })

		// Each observer is bound to viewLifecycleOwner, so it is removed when the view is
		// destroyed and a recreated view does not collect duplicate observers.
		viewModel.profileState.observe(viewLifecycleOwner,
				Observer { myProfileState -> updatePageData(myProfileState) })

		viewModel.cardRemovalEvents.observe(viewLifecycleOwner, Observer { cardRemovalEvent -> handleRemovePaymentCardEvent(cardRemovalEvent) })

		// A non-null bundle means the fragment is being recreated. The activity-scoped view model
		// outlives the old activity, so it is handed the new one through attachDialogs.
		if (savedInstanceState != null) {
			viewModel.attachDialogs(activity = activity!!)
		}
	}

	override fun getTitleResId(): Int {
		return R.drawable.ic_money
	}

	override fun onResume() {
		super.onResume()
		// This runs on every resume, not only on first creation, so the balance is requested again
		// each time the tab returns to the foreground.
		viewModel.loadMoney()
	}

	/**
	 * Returns early when the fragment has no activity or the event is null. consume() yields null
	 * when there is nothing to handle, and then no dialog is shown.
	 */
	private fun handleRemovePaymentCardEvent(cardRemovalEvent: SingleEvent<MyProfileViewModel.Companion.CardRemovalEvent>?) {
		val activity = activity ?: return
		cardRemovalEvent ?: return

		cardRemovalEvent.consume()?.let {
			logger.debug("MyProfile balance fragment: received the event: $it")
			when (it) {
				is MyProfileViewModel.Companion.CardRemovalEvent.ShowRemoveCardDialog -> {
					// The confirm dialog passes the event's own dialogEventListener, so the user's
					// accept or cancel choice goes back to the view model.
					DialogHelper.showDialog(
							activity = activity,
							title = getString(R.string.my_profile_viewmodel_removepaymentcard_dialog_userconfirm_title),
							message = getString(R.string.my_profile_viewmodel_removepaymentcard_dialog_userconfirm_body),
							acceptText = getString(R.string.my_profile_viewmodel_removepaymentcard_dialog_userconfirm_button_accept),
							abortText = getString(R.string.my_profile_viewmodel_removepaymentcard_dialog_userconfirm_button_cancel),
							iconRes = R.drawable.ic_rensa_app,
							name = "dialog_name_remove_payment_card",
							listener = it.dialogEventListener
					)
				}
				is MyProfileViewModel.Companion.CardRemovalEvent.CardRemovalFailed -> {
					// The failure and success dialogs both use a null listener; they only offer a
					// close button.
					DialogHelper.showDialog(
							activity = activity,
							title = getString(R.string.my_profile_viewmodel_removepaymentcard_dialog_error_title),
							message = "",
							iconRes = R.drawable.ic_warning,
							acceptText = getString(R.string.my_profile_viewmodel_removepaymentcard_dialog_error_button_close),
							listener = null
					)
				}
				is MyProfileViewModel.Companion.CardRemovalEvent.CardRemoved -> {
					DialogHelper.showDialog(
							activity = activity,
							title = getString(R.string.my_profile_viewmodel_removepaymentcard_dialog_success_title),
							iconRes = R.drawable.ic_dustbin,
							acceptText = getString(R.string.my_profile_viewmodel_removepaymentcard_dialog_success_button_close),
							listener = null
					)
				}
			}
		}
	}

	private fun updatePageData(myProfileState: MyProfileViewModel.Companion.Response?) {
		myProfileState ?: return
		// Replaces the adapter's whole item list with the state's balanceDataHolders on every
		// emission.
		balanceAdapter.setItems(myProfileState.balanceDataHolders, false)
	}

	/**
	 * Unlike the card-removal handler, this one first dismisses any open dialog, so each deposit
	 * event replaces the current dialog instead of stacking on top of it.
	 */
	private fun handleDepositMoneyEvent(uiEvent: SingleEvent<MyProfileViewModel.Companion.UiEvent>?) {
		val activity = activity ?: return
		uiEvent ?: return

		uiEvent.consume()?.let {
			logger.debug("MyProfile balance fragment: received the event: $it")

			// Dismiss any dialog currently shown
			DialogHelper.dismissDialog(activity)

			when (it) {
				is MyProfileViewModel.Companion.UiEvent.ShowLimitsNotSetDialog -> {
					DialogHelper.showDialog(
							activity = activity,
							title = getString(R.string.profile_balance_fragment_swish_set_deposit_limits_dialog_title),
							message = getString(R.string.profile_balance_fragment_swish_set_deposit_limits_dialog_body),
							acceptText = getString(R.string.profile_balance_fragment_swish_set_deposit_limits_dialog_accept_button),
							iconRes = R.drawable.ic_money,
							abortText = getString(R.string.profile_balance_fragment_dialog_abort_button),
							name = "dialog_name_deposit_money_limits_not_set",
							listener = it.dialogListener
					)
				}
				// SwishNotInstalled and CardDepositFailed are matched by equality rather than by
				// an is-check, unlike the other branches.
				MyProfileViewModel.Companion.UiEvent.SwishNotInstalled -> {
					DialogHelper.showDialog(
							activity = activity,
							message = getString(R.string.profile_balance_fragment_dialog_e_commerce_message),
							iconRes = R.drawable.ic_money,
							acceptText = getString(R.string.profile_balance_fragment_transaction_error_dialog_button),
							listener = null
					)
				}
				is MyProfileViewModel.Companion.UiEvent.DepositFinished -> {
					// The success message formats in loginState.getFormattedBalance() as it reads
					// at the moment the event is handled.
					DialogHelper.showDialog(
							activity = activity,
							title = getString(R.string.profile_balance_fragment_swish_success_dialog_title),
							message = getString(R.string.profile_balance_fragment_swish_success_dialog_body, loginState.getFormattedBalance()),
							iconRes = R.drawable.ic_check,
							acceptText = getString(R.string.profile_balance_fragment_swish_success_dialog_button),
							listener = null
					)
				}
				is MyProfileViewModel.Companion.UiEvent.AmountTooHigh -> {
					// The message embeds the event's amount through a string format argument.
					DialogHelper.showDialog(
							activity = activity,
							title = getString(R.string.profile_balance_fragment_swish_above_the_limit_dialog_title),
							message = getString(R.string.profile_balance_fragment_swish_above_the_limit_dialog_body, it.amount),
							iconRes = R.drawable.ic_info_outline,
							acceptText = getString(R.string.profile_balance_fragment_transaction_error_dialog_button),
							listener = null
					)
				}
				is MyProfileViewModel.Companion.UiEvent.ShowSwishError -> {
					// If the event's errorMessage is null or empty, the generic Swish error body
					// is shown instead.
					DialogHelper.showDialog(
							activity = activity,
							title = getString(R.string.profile_balance_fragment_transaction_error_dialog_title),
							message = if (it.errorMessage.isNullOrEmpty()) getString(R.string.profile_balance_fragment_swish_transaction_error_dialog_body) else it.errorMessage,
							iconRes = R.drawable.ic_warning,
							acceptText = getString(R.string.profile_balance_fragment_transaction_error_dialog_button),
							listener = null
					)
				}
				MyProfileViewModel.Companion.UiEvent.CardDepositFailed -> {
					DialogHelper.showDialog(
							activity = activity,
							title = getString(R.string.profile_balance_fragment_transaction_error_dialog_title),
							message = getString(R.string.profile_balance_fragment_card_transaction_error_dialog_body),
							iconRes = R.drawable.ic_warning,
							acceptText = getString(R.string.profile_balance_fragment_transaction_error_dialog_button),
							listener = null
					)
				}
				is MyProfileViewModel.Companion.UiEvent.ShowCardError -> {
					// ShowCardError opens a named confirmation dialog with abort and close buttons
					// and the event's dialogListener, so the user's choice goes back to the view
					// model.
					DialogHelper.showDialog(
							activity = activity,
							title = getString(R.string.profile_balance_fragment_card_transaction_confirmation_dialog_title),
							message = getString(R.string.profile_balance_fragment_card_transaction_confirmation_dialog_body, it.message),
							iconRes = R.drawable.ic_deposit,
							name = "dialog_name_deposit_money_confirmation",
							abortText = getString(R.string.profile_balance_fragment_dialog_abort_button),
							acceptText = getString(R.string.profile_balance_fragment_card_transaction_confirmation_dialog_close_button),
							listener = it.dialogListener
					)
				}
				else -> {}
			}
		}
	}

	/**
	 * This fragment supplies no toolbar of its own.
	 */
	override fun getToolbar(): Toolbar? {
		return null
	}
}

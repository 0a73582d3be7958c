/*
 * Shows a quick deposit dialog that can't be dismissed by touching outside it or by the back key.
 * Dependencies are injected in onAttach, before onCreate uses the factory to get a
 * QuickDepositViewModel scoped to the host activity. Each resume asks the view model to refresh.
 * Every live data update is bound into one lazily inflated container view through the
 * DepositMoneyViewBinder, and the change method link is set up along with it.
 */
package se.dravotra.baseapplication.depositmoney.quickdeposit

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders
import javax.inject.Inject
import se.dravotra.baseapplication.ChildActivity
import se.dravotra.baseapplication.R
import se.dravotra.baseapplication.di.InjectorProvider
import se.dravotra.baseapplication.di.ViewModelFactory
import se.dravotra.baseapplication.depositmoney.DepositMoneyViewBinder
import se.dravotra.baseapplication.myprofile.switchdepositmethod.SwitchDepositMethodFragment
import se.dravotra.gui.utils.setVisibleOrGone

class QuickDepositFragment : DialogFragment() {

	@Inject
	lateinit var depositMoneyUIBinder: DepositMoneyViewBinder

	@Inject
	lateinit var factory: ViewModelFactory<QuickDepositViewModel>

	private lateinit var viewModel: QuickDepositViewModel


	override fun onAttach(context: Context) {
		super.onAttach(context)
		(context as? Activity)?.application?.let { (it as? InjectorProvider)?.injector?.inject(this) }
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The view model is keyed to the activity, so it outlives this dialog and is shared with
		// anything else that requests it from that activity.
		viewModel = ViewModelProviders.of(activity!!, factory).get(QuickDepositViewModel::class.java)
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		with(viewModel) {
			// Updates are observed for the fragment's lifecycle, not for a view lifecycle.
			quickDepositLiveData.observe(LifecycleOwner { this@QuickDepositFragment.lifecycle }, ::bindData)
		}
	}

	override fun onResume() {
		super.onResume()
		viewModel.updateQuickDepositData()
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		containerView.findViewById<TextView>(R.id.quick_depositmoney_abort_button).setOnClickListener {
			this.dismiss()
		}

		// The dialog reuses the lazily created containerView, so bindData writes to the same views
		// shown here.
		return AlertDialog.Builder(context!!).setView(containerView).create().apply {
			setCanceledOnTouchOutside(false)
			setCancelable(false)
			// Only the back key returns true and is consumed, and all other keys are passed on.
			setOnKeyListener { dialog, keyCode, event ->
				keyCode == KeyEvent.KEYCODE_BACK //Consume the back press so that it does not propagate and dismiss the dialog
			}
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	/**
	 * The view is inflated without a parent through a themed context, so the AppThemeBase style
	 * applies.
	 */
	private val containerView: ViewGroup by lazy {
		(View.inflate(ContextThemeWrapper(context, R.style.AppThemeBase), R.layout.quick_depositmoney_dialog, null) as ViewGroup)
	}

	private fun bindData(update: QuickDepositViewModel.QuickDepositUpdate) {
		with(depositMoneyUIBinder) {
			// The info text view fills both text slots, and true is passed where the list row
			// passes false.
			bind(containerView.findViewById(R.id.quick_deposit_method_icon),
					containerView.findViewById(R.id.quick_depositmoney_info_text),
					containerView.findViewById(R.id.quick_depositmoney_info_text),
					containerView.findViewById(R.id.depositmoney_close_to_limit_container),
					containerView.findViewById(R.id.quick_depositmoney_deposit_button),
					containerView.findViewById(R.id.depositmoney_enter_amount),
					update.quickDepData.defaultData,
					viewModel.quickDepositListener,
					true)
		}

		bindChangeMethodLink(update)
	}

	private fun bindChangeMethodLink(update: QuickDepositViewModel.QuickDepositUpdate) {
		val textView = containerView.findViewById<TextView>(R.id.quick_depositmoney_change_method_link)

		textView.setVisibleOrGone(update.quickDepData.isSwitchDepMethodEnabled)
		textView.setOnClickListener {
			textView.run {
				// The switch method screen is started from the link's own context.
				ChildActivity.start(context, SwitchDepositMethodFragment.newInstance(context), true, 0)
			}
		}
	}

}

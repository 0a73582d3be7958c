/*
 * Screen for choosing between two deposit methods, each shown as a card. newInstance does not
 * create the fragment directly. It returns a FragmentHolder built from the class and a titled
 * argument Bundle. onCreate injects the fields and gets an activity-scoped
 * SwitchDepositMethodViewModel. onActivityCreated binds each card to its LiveData and hands the
 * card and info-icon clicks to listeners on the view model. When the view model emits a selection
 * event, the host activity finishes.
 */
package se.dravotra.baseapplication.myprofile.switchdepositmethod

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.appbar.MaterialToolbar
import javax.inject.Inject
import se.dravotra.baseapplication.BaseActivity
import se.dravotra.baseapplication.BaseFragment
import se.dravotra.baseapplication.FragmentHolder
import se.dravotra.baseapplication.R
import se.dravotra.baseapplication.di.InjectorProvider
import se.dravotra.baseapplication.di.ViewModelFactory
import se.dravotra.tools.logging.Logger

class SwitchDepositMethodFragment : BaseFragment() {

    companion object Factory {
        /**
         * The context is used only to read the title string into the arguments.
         */
        fun newInstance(context: Context): FragmentHolder {
            return FragmentHolder.wrap(SwitchDepositMethodFragment::class.java, createArgumentsForInstance(context))
        }

        private fun createArgumentsForInstance(context: Context): Bundle {
            return BaseFragment.newArguments(context.getString(R.string.switchdepositmethod_fragment_title), 0, 0)
        }
    }

    @Inject lateinit var logger: Logger
    @Inject lateinit var factory: ViewModelFactory<SwitchDepositMethodViewModel>

    private lateinit var viewModel: SwitchDepositMethodViewModel

    /**
     * requireView throws IllegalStateException if this is called before onCreateView returns or
     * after the view is destroyed.
     */
    override fun getToolbar(): Toolbar = requireView().findViewById<MaterialToolbar>(R.id.switchdepositmethod_fragment_toolbar)

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        return LayoutInflater.from(context).inflate(R.layout.switchdepositmethod_fragment, group, false)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        (activity!!.application as InjectorProvider).getInjector().inject(this)

        // The host activity must be a BaseActivity, or the cast on the next line throws
        // ClassCastException.
        viewModel = ViewModelProviders.of(activity!!, factory).get(SwitchDepositMethodViewModel::class.java)

        (activity as BaseActivity).setSkipExitAnimation(true)
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // The lambda serves as the LifecycleOwner and returns the fragment's own lifecycle, not
        // the view's. Each emission rebinds the swish card.
        viewModel.swishCardData.observe({ lifecycle }, Observer { cardData ->
            bindCard(requireView().findViewById(R.id.swishdepositcard), cardData)
        })

        viewModel.bankCardData.observe({ lifecycle }, Observer { cardData ->
            bindCard(requireView().findViewById(R.id.bankdepositcard), cardData)
        })

        // The emitted value is ignored. Any event ends the activity, and nothing happens if the
        // fragment is already detached.
        viewModel.selectionEvent.observe({ lifecycle }, Observer {
            activity?.finish()
        })

        // Both cards contain the same child ids, so each lookup starts from its card view. A
        // lookup from the root would find only the first card_info_icon.
        requireView().findViewById<View>(R.id.swishdepositcard).setOnClickListener(viewModel.swishClickListener)
        requireView().findViewById<View>(R.id.bankdepositcard).setOnClickListener(viewModel.bankCardClickListener)

        requireView().findViewById<View>(R.id.swishdepositcard).findViewById<ImageView>(R.id.card_info_icon).setOnClickListener(viewModel.swishInfoClickListener)
        requireView().findViewById<View>(R.id.bankdepositcard).findViewById<ImageView>(R.id.card_info_icon).setOnClickListener(viewModel.bankCardInfoClickListener)
    }

    /**
     * Copies one CardData into the card's icon, label and description. isSelected mirrors the
     * model, so when the bank card data arrives with isSelected true, that card view becomes
     * selected.
     */
    private fun bindCard(view: View, cardData: SwitchDepositMethodViewModel.CardData) {
        view.findViewById<ImageView>(R.id.card_icon).setImageResource(cardData.cardIcon)
        view.findViewById<TextView>(R.id.depositmethod_label).apply { text = cardData.cardLabel }
        view.findViewById<TextView>(R.id.depositmethod_desc).apply { text = cardData.cardInfo }
        view.isSelected = cardData.isSelected
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Shows the personal part of the profile as a scrolling list. onCreate injects the fields and then
 * gets a MyProfileViewModel scoped to the host activity, so other fragments of that activity share
 * the same instance. onViewCreated attaches the injected PersonalAdapter to the list and gives it
 * the view model's click listeners. onActivityCreated starts observing profileState and then asks
 * for the personal data. Each non-null response replaces the list's rows.
 */
package se.dravotra.baseapplication.myprofile.personal

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import javax.inject.Inject
import se.dravotra.baseapplication.BaseFragment
import se.dravotra.baseapplication.R
import se.dravotra.baseapplication.di.InjectorProvider
import se.dravotra.baseapplication.di.ViewModelFactory
import se.dravotra.baseapplication.myprofile.MyProfileViewModel
import se.dravotra.gui.lists.StickyRecyclerView
import se.dravotra.tools.logging.Logger

class MyProfilePersonalFragment : BaseFragment() {

    companion object Factory {
        /**
         * The context is not used. The arguments always carry an empty string, 0, and theme 0.
         */
        fun newInstance(context: Context): MyProfilePersonalFragment {
            return MyProfilePersonalFragment().apply {
                arguments = createArguments(0)
            }
        }

        private fun createArguments(theme: Int): Bundle {
            return BaseFragment.newArguments("", 0, theme)
        }
    }

    @Inject lateinit var logger: Logger
    @Inject lateinit var factory: ViewModelFactory<MyProfileViewModel>
    @Inject lateinit var personalAdapter: PersonalAdapter

    private lateinit var viewModel: MyProfileViewModel

    override fun getTitleResId(): Int? = R.drawable.ic_my_account

    override fun getToolbar(): Toolbar? = null

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        // The framework attaches the returned view itself, so attachToRoot is false.
        return LayoutInflater.from(context).inflate(R.layout.my_profile_tab_base_fragment, group, false)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        (activity!!.application as InjectorProvider).getInjector().inject(this)
        // The factory is only set by the injection call above, so this must come after it. Scoping
        // to the activity lets this fragment and its siblings share one state.
        viewModel = ViewModelProviders.of(activity!!, factory).get(MyProfileViewModel::class.java)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Clicks on card rows and deposit rows go to the shared view model, not to this fragment.
        personalAdapter.setClickListeners(viewModel.cardItemListener, viewModel.depositCardListener)
        requireView().findViewById<StickyRecyclerView>(R.id.recyclerView).apply {
            adapter = personalAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        addRecyclerScrollListener(requireView().findViewById<StickyRecyclerView>(R.id.recyclerView), true, true)
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // viewLifecycleOwner removes the observer when the view is destroyed. That keeps a later
        // view from piling up observers on profileState.
        viewModel.profileState.observe(viewLifecycleOwner, ::handleResponse)

        // The load is requested after the observer is registered, so its result reaches
        // handleResponse.
        viewModel.loadPersonal()
    }

    /**
     * A null response is skipped, so the list keeps the rows it already shows.
     */
    private fun handleResponse(response: MyProfileViewModel.Companion.Response?) {
        if (response != null) {
            personalAdapter.setItems(response.personalDataHolders, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

package se.dravotra.baseapplication.myprofile.information

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.material.appbar.MaterialToolbar
import dagger.Lazy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import se.dravotra.baseapplication.BaseFragment
import se.dravotra.baseapplication.FragmentHolder
import se.dravotra.baseapplication.R
import se.dravotra.baseapplication.appconfig.OddsetConfigRepository
import se.dravotra.baseapplication.appconfig.SharedConfigSource
import se.dravotra.baseapplication.di.InjectorProvider
import se.dravotra.baseapplication.di.ViewModelFactory
import se.dravotra.baseapplication.infopages.GenericInfoMainFragment
import se.dravotra.baseapplication.myprofile.MyProfileViewModel
import se.dravotra.gui.listitems.BuilderListItemMyProfileCardAction
import se.dravotra.gui.lists.StickyRecyclerView
import se.dravotra.nassaumodels.GenericInfoPages
import se.dravotra.tools.logging.Logger

class InformationFragment : BaseFragment() {

    /**
     * The view model is obtained from the activity, so it is the same instance that other
     * fragments of that activity get for MyProfileViewModel.
     */
    private lateinit var viewModel: MyProfileViewModel

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var informationAdapter: InformationListAdapter

    @Inject
    lateinit var factory: ViewModelFactory<MyProfileViewModel>

    /**
     * The repository is built only on the first get(), which happens only when the spelguide
     * action is handled.
     */
    @Inject
    lateinit var oddsetConfigProvider: Lazy<OddsetConfigRepository>

    @Inject
    lateinit var appConfigProvider: SharedConfigSource

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity!!.application as InjectorProvider)
            .getInjector()
            .inject(this)

        // This must run after inject(this), because the factory field is only set by injection.
        viewModel = ViewModelProviders.of(activity!!, factory).get(MyProfileViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.my_profile_tab_base_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getToolbar also makes myProfileToolbar visible when the toolbar argument is true, so
        // this check both reveals the toolbar and shows the placeholder under it.
        if (getToolbar() != null) {
            val toolbarPlaceHolder = requireView().findViewById<FrameLayout>(R.id.liBarPlaceHolder)
            toolbarPlaceHolder.visibility = View.VISIBLE
        }

        // Card clicks are handled by the view model rather than by this fragment.
        informationAdapter.setClickListeners(
            viewModel.cardItemListener,
            viewModel.depositCardListener)

        val recyclerView = requireView().findViewById<StickyRecyclerView>(R.id.recyclerView)
        recyclerView.adapter = informationAdapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.VERTICAL, false)

        addRecyclerScrollListener(recyclerView, true, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // This observer and cardAction below are both bound to viewLifecycleOwner.
        viewModel.profileState.observe(viewLifecycleOwner, InformationChangeObserver {
            // A null response is allowed through the cast and is ignored by handleResponse.
            @Suppress("UNCHECKED_CAST")
            handleResponse(it as MyProfileViewModel.Companion.Response?)
        })

        viewModel.actionEvents.observe(viewLifecycleOwner, object: Observer<Any>{
            override fun onChanged(t: Any?) {
                @Suppress("UNCHECKED_CAST")
                handleCardAction(t as BuilderListItemMyProfileCardAction.Action?)
            }
        })

        // The load is requested only after both observers are registered.
        viewModel.loadInformation()
    }

    private fun handleCardAction(action: BuilderListItemMyProfileCardAction.Action?) {
        when (action?.externalUrl) {
            "local://bankid" -> {
                openBankIdInfo()
            }

            "local://licenses" -> {
                openLicenses(action?.desc)
            }

            "local://spelguide" -> {
                showGenericInfoPages(oddsetConfigProvider.get().oddsetConfig.spelguide)
            }
        }
    }

    private fun openBankIdInfo() {
        // The config is read on the io scheduler and the result is handled on the main thread. A
        // failure is only logged, so no page opens. context!! throws if the fragment is no longer
        // attached when the config arrives.
        addDestroySubscription(appConfigProvider.sharedConfig
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ config ->
                GenericInfoMainFragment.startWithPage(context!!, config.infoBankID)
            }, { e ->
                logger.verbose("Failed to load config file", e)
            }))
    }

    private fun openLicenses(desc: String?) {
        val intent = Intent(context, OssLicensesMenuActivity::class.java)
        // The title extra may be null when the action has no desc.
        intent.putExtra("title", desc)
        startActivity(intent)

        // It is called directly after startActivity so that these animations apply to that
        // transition.
        activity?.overridePendingTransition(R.anim.slide_in_from_right, android.R.anim.fade_out)
    }

    private fun showGenericInfoPages(infoPages: GenericInfoPages) {
        GenericInfoMainFragment.startInNewTask(context!!, infoPages)
    }

    private fun handleResponse(response: MyProfileViewModel.Companion.Response?) {
        response?.let {
            // Each response replaces the adapter's items with the view model's information
            // holders.
            informationAdapter.setItems(it.informationDataHolders, false)
        }
    }

    override fun getTitleResId(): Int? = R.drawable.ic_info_bubble

    override fun getToolbar(): Toolbar? {
        // Comparing with true treats missing arguments the same as a false flag.
        return if (arguments?.getBoolean("arg_has_toolbar") == true) {
            val myProfileToolbar = requireView().findViewById<MaterialToolbar>(R.id.myProfileToolbar)
            myProfileToolbar.visibility = View.VISIBLE
            myProfileToolbar
        } else {
            null
        }
    }

    companion object {

        /**
         * The fragment made here never shows the toolbar.
         */
        fun createFragment(context:Context): InformationFragment {

            val fragment = InformationFragment()
            val arguments = createArguments(context, false)
            fragment.arguments = arguments

            return fragment
        }
        /**
         * This wraps the class and arguments instead of an instance, so the holder's user decides
         * when to create the fragment.
         */
        fun createFragmentBundle(
            context: Context,
            hasToolbar: Boolean): FragmentHolder {
            return FragmentHolder.wrap(
                InformationFragment::class.java,
                createArguments(context, hasToolbar))
        }

        private fun createArguments(context: Context, hasToolbar: Boolean): Bundle {
            val arguments =
                BaseFragment.newArguments(context.getString(R.string.information_fragment_title), 0, 0)
            // This key must match the one getToolbar reads, otherwise the toolbar never appears.
            arguments.putBoolean("arg_has_toolbar", hasToolbar)

            return arguments
        }

    }
}

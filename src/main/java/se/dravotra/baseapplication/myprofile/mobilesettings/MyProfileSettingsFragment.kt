/*
 * Shows the profile settings list. onCreate injects dependencies, gets the activity-scoped view
 * model and has it build the rows. onViewCreated then gives those rows and three click listeners
 * to the adapter and attaches the adapter to the sticky recycler view. The logout listener comes
 * from the view model, while the toggle and multi toggle listeners are built here and react only
 * to rows with the ids "lockedBottomBarSetting" and "nightModeSetting". The order matters: the
 * view model's rows must exist before the view is set up, or reading them fails.
 */
package se.dravotra.baseapplication.myprofile.mobilesettings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import javax.inject.Inject
import se.dravotra.baseapplication.AppResources
import se.dravotra.baseapplication.BaseFragment
import se.dravotra.baseapplication.HeaderHost
import se.dravotra.baseapplication.di.InjectorProvider
import se.dravotra.baseapplication.di.ViewModelFactory
import se.dravotra.baseapplication.nightmode.NightModeHelper
import se.dravotra.gui.lists.GroupListAdapter
import se.dravotra.gui.lists.StickyRecyclerView
import se.dravotra.gui.listitems.BuilderListItemSettingsMultiToggle
import se.dravotra.gui.listitems.SettingsToggleListItem
import se.dravotra.tools.logging.Logger
import se.dravotra.tools.preferences.Preference
import se.dravotra.tools.preferences.PreferenceStore

class MyProfileSettingsFragment : BaseFragment() {

    private lateinit var myProfileSettingsViewModel: MyProfileSettingsViewModel

    @Inject
    lateinit var factory: ViewModelFactory<MyProfileSettingsViewModel>

    @Inject
    lateinit var adapter: MyProfileSettingsAdapter

    @Inject
    lateinit var settingsManager: PreferenceStore

    @Inject
    lateinit var nightModeManager: NightModeHelper

    @Inject
    lateinit var logger: Logger

    override fun getToolbar(): Toolbar? = noToolbar()

    override fun getTitleResId(): Int? = AppResources.Drawables.ic_settings

    /**
     * Injection must run before the next statement, because the view model lookup uses the
     * injected factory.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity!!.application as InjectorProvider).injector.inject(this)

        // Scoping to the activity keeps one view model per activity, so it outlives this
        // fragment's recreation and is shared with other fragments that ask for the same type.
        myProfileSettingsViewModel = ViewModelProviders
                .of(activity!!, factory)
                .get(MyProfileSettingsViewModel::class.java)
        // Fills dataHolders here so that onViewCreated can read them; that property is lateinit
        // and throws if read before this call.
        myProfileSettingsViewModel.loadData(context!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val settingsToggleListener = object : GroupListAdapter.OnItemClickListener<SettingsToggleListItem.SettingsToggleViewHolder> {

            override fun onItemClicked(viewHolder: SettingsToggleListItem.SettingsToggleViewHolder, view: View) {
                val item = viewHolder.dataHolder
                val hostActivity = activity

                // Only the locked bottom bar row reacts, and only when the host can animate its
                // header. The model is cast because the data holder does not carry its type.
                if (hostActivity is HeaderHost && item != null && item.id == "lockedBottomBarSetting") {
                    @Suppress("UNCHECKED_CAST")
                    val preference = item.model as Preference<Boolean, *>

                    if (settingsManager.getBoolean(preference.context, preference.key, false)) {
                        hostActivity.animateShow(true)
                    } else {
                        hostActivity.animateShow(true)
                    }
                }
            }
        }

        val multiToggleListener = object : GroupListAdapter.OnItemClickListener<BuilderListItemSettingsMultiToggle.ToggleViewHolder> {

            override fun onItemClicked(viewHolder: BuilderListItemSettingsMultiToggle.ToggleViewHolder, view: View) {
                val item = viewHolder.dataHolder

                // The safe call makes a row without a data holder count as no match.
                if (item?.id == "nightModeSetting") {
                    val activity = activity
                    if (activity is AppCompatActivity) {
                        // Night mode is re-applied only when the host is an AppCompatActivity; any
                        // other host ignores the tap.
                        nightModeManager.applyNightMode(activity)
                    }
                }
            }
        }

        adapter.setItems(myProfileSettingsViewModel.dataHolders, false)
        // Listeners are bound after the items are set but before the adapter is attached, so rows
        // are drawn with their handlers in place.
        adapter.bindClickListeners(myProfileSettingsViewModel.logoutClickListener, settingsToggleListener, multiToggleListener)

        val recycler: StickyRecyclerView = view.findViewById(AppResources.Ids.mobilesettings_fragment_list)
        recycler.adapter = adapter
    }

    /**
     * attachToRoot is false because the fragment system adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LayoutInflater
                .from(context)
                .inflate(AppResources.Layouts.mobilesettings_fragment, container, false)
    }

    /**
     * The Nothing? return type means this can only return null, so getToolbar always reports no
     * toolbar.
     */
    fun noToolbar(): Nothing? {
        return null
    }

    override fun getAnalyticsName(): String {
        return "settings"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * The context argument is not read. The fragment gets theme 0 through createArguments.
         */
        fun createFragment(context: Context): MyProfileSettingsFragment {
            val fragment = MyProfileSettingsFragment()
            fragment.arguments = createArguments(0)
            return fragment
        }

        private fun createArguments(theme: Int): Bundle {
            return BaseFragment.newArguments("", 0, theme)
        }
    }
}

/*
 * Shows one info page: an optional logo picked by name, an HTML body with tappable links, and one
 * row for each visible action, which opens its URL outside the app. onCreate injects the
 * dependencies and reads the page from the arguments, so onViewCreated can use both. Actions are
 * filtered by isSimpleActionVisible against the injected name before each row is inflated into the
 * actions container.
 */
package se.dravotra.baseapplication.infopages

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import javax.inject.Inject
import se.dravotra.baseapplication.AppResources
import se.dravotra.baseapplication.BaseFragment
import se.dravotra.baseapplication.appconfig.NamedItem
import se.dravotra.baseapplication.analytics.ExternalUrlLauncher
import se.dravotra.baseapplication.di.InjectorProvider
import se.dravotra.gui.quote.QuoteHtmlFormatter
import se.dravotra.nassaumodels.GenericInfoPage
import se.dravotra.nassaumodels.SimpleAction
import se.dravotra.nassaumodels.isSimpleActionVisible

open class GenericInfoFragment : BaseFragment() {
    /**
     * Dependencies
     */
    @Inject
    lateinit var htmlConverter: QuoteHtmlFormatter

    @Inject
    lateinit var externalUriLauncher: ExternalUrlLauncher

    /**
     * Its name, or an empty string when it is null, is what the action visibility check runs
     * against.
     */
    @Inject
    lateinit var appName: NamedItem

    /**
     * Set in onCreate from ARG_PAGE; it is lateinit, so reading it earlier throws.
     */
    private lateinit var page: GenericInfoPage

    override fun getToolbar(): Nothing? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as InjectorProvider).injector.inject(this)

        // Expects arguments built by createArguments; the cast to a non-null type needs ARG_PAGE
        // to be present.
        page = arguments?.getSerializable(ARG_PAGE) as GenericInfoPage
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated without attaching it to container, so the fragment's view is
        // returned unattached.
        return LayoutInflater.from(context)
            .inflate(AppResources.LayoutResources.generic_info_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val image = page.image
        // The page's image string is matched exactly against the enum names; for example
        // "swish_logo" selects the Swish drawable, and any other value, null included, hides the
        // image view.
        if (image == ImageRef.BANKID_LOGO.imageNameRef)
            requireView().findViewById<ImageView>(AppResources.IdResources.generic_info_image).setImageResource(
                AppResources.Drawables.bankid_logo)
        else if (image == ImageRef.PAYMENTCARD_LOGO.imageNameRef)
            requireView().findViewById<ImageView>(AppResources.IdResources.generic_info_image).setImageResource(
                AppResources.Drawables.ic_visa_mastercard)
        else if (image == ImageRef.SWISH_LOGO.imageNameRef)
            requireView().findViewById<ImageView>(AppResources.IdResources.generic_info_image).setImageResource(
                AppResources.Drawables.swish_logo)
        else
            requireView().findViewById<ImageView>(AppResources.IdResources.generic_info_image).visibility = View.GONE

        requireView().findViewById<TextView>(AppResources.IdResources.generic_info_text_body).apply {
            // The body HTML becomes spanned text, and LinkMovementMethod makes the links in it
            // respond to taps.
            text = htmlConverter.toSpannedText(page.body)
            movementMethod = LinkMovementMethod.getInstance()
        }

        // Only actions that pass the visibility check get a row, and rows are added in page order.
        page.actions.filter {
            it.isSimpleActionVisible(appName.name ?: "")
        }.forEach(::addSimpleAction)
    }

    private fun addSimpleAction(simpleAction: SimpleAction) {
        // An action with a null URL adds no row.
        simpleAction.url?.let { url ->
            val actionLayout = LayoutInflater.from(context).inflate(
                AppResources.LayoutResources.generic_info_simple_action,
                requireView().findViewById<LinearLayout>(AppResources.IdResources.container_actions),
                false
            )

            actionLayout.findViewById<TextView>(AppResources.IdResources.external_page_action_title).apply {
                text = simpleAction.title
            }

            // A tap opens the URL externally and passes the action title, or an empty string when
            // the title is null.
            actionLayout.setOnClickListener(ActionClickListener(url, this, simpleAction))

            // The container was passed to inflate only for layout parameters, so the row is
            // attached here after its title and listener are set.
            requireView().findViewById<LinearLayout>(AppResources.IdResources.container_actions).addView(
                actionLayout
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private inner class ActionClickListener(val url: String, val fragment: GenericInfoFragment, val action: SimpleAction) : View.OnClickListener {
        override fun onClick(view: View) {
            fragment.externalUriLauncher.openExternalUrl(url, action.title ?: "")
        }
    }

    /**
     * Each value holds the exact image string that a page must carry to show that logo.
     */
    enum class ImageRef(val imageNameRef: String) {
        BANKID_LOGO("bankid_logo"),
        PAYMENTCARD_LOGO("paymentcard_logo"),
        SWISH_LOGO("swish_logo"),
    }

    companion object {
        private const val ARG_PAGE = "arg_page"

        /**
         * The title goes into the base arguments, and the page is stored as a Serializable under
         * ARG_PAGE for onCreate to read back.
         */
        fun createArguments(model: GenericInfoPage): Bundle {
            return BaseFragment.newArguments(model.title, 0, 0).apply {
                putSerializable(ARG_PAGE, model)
            }
        }

        fun newInstance(model: GenericInfoPage) = GenericInfoFragment().apply {
            arguments = createArguments(model)
        }
    }
}

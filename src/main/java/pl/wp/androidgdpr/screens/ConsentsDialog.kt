/*
 * Shows the consent web page inside a bottom sheet that cannot be dismissed, dragged or hidden,
 * with the page config passed in through the constructor. onCreateView restores the consent cookie
 * from the fragment arguments and locks the sheet, and onViewCreated sets up the WebView through
 * the shared ConsentWebController. It then allows third-party cookies, applies consent cookies,
 * and only then loads the page. The host context is kept as a LoginView listener between attach
 * and detach, and page actions come back through handleAction.
 */
package pl.wp.androidgdpr.screens

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.consent.web.ConsentWebController
import app.webview.uri.MobileUriAction
import gdpr.consent.ConsentReader
import gdpr.LoginView
import gdpr.R
import consent2.ConsentManager
import uri.UriParser
import pl.wp.androidgdpr.ConsentPageConfig
import app.consent2.ConsentWebViewClient
import app.consent2.TcfDataBridge
import app.consent2.Action
import app.actions.SetConsentAction
import app.consent2.WebViewActionHandler
import viewactions.OpenUriAction
import viewactions.ShowErrorAction
import viewactions.ShowMessageAction

internal class ConsentsDialog(val consentPageConfig: ConsentPageConfig? = null) : BottomSheetDialogFragment(),
    WebViewActionHandler {

    /**
     * Null when the host context does not implement LoginView, and cleared again in onDetach so
     * the host is not held after detaching.
     */
    var listener: LoginView? = null
        private set

    private val presenter = ConsentWebController(ConsentReader())
    private val webViewClient: ConsentWebViewClient by lazy {
        ConsentWebViewClient(
            delegate = MobileUriAction(),
            getUriSafely = UriParser(),
            webViewActionHandler = this,
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? LoginView
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.let { restoreState(it) }
        // Together with configureBottomSheet, this leaves the page's own actions as the way out of
        // the sheet.
        isCancelable = false
        configureBottomSheet()
        return inflater.inflate(R.layout.consents_dialog, container, false)
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The URL always comes from ConsentManager here; unlike the activity, there is no
        // caller-supplied override.
        with(view.findViewById<WebView>(R.id.consents_webview)!!) {
            initConsentPage(
                webView = this,
                client = webViewClient,
                jsInterface = TcfDataBridge(this@ConsentsDialog),
                consentPageConfig = consentPageConfig,
                consentUrl = ConsentManager.getInstance().consentPageUrl,
            )
            // Third-party cookies and consent cookies are both in place before setupWebView starts
            // the load.
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
            attachContext(webView = this, context = requireContext())
            setupWebView()
        }
    }

    /**
     * Only these four action types are accepted, and only ShowErrorAction receives the fragment
     * itself rather than its context. Any other type, including CloseAction, throws
     * IllegalArgumentException.
     */
    override fun <V> handleAction(action: Action<V>) {
        when (action) {
            is OpenUriAction -> action.perform(requireContext())
            is ShowErrorAction -> action.perform(this)
            is ShowMessageAction -> action.perform(requireContext())
            is SetConsentAction -> action.perform(requireContext())
            else -> throw IllegalArgumentException("This action is not supported by this view")
        }
    }

    fun configureBottomSheet() {
        // The cast relies on the dialog already existing, which DialogFragment creates before
        // onCreateView, and on it being a BottomSheetDialog, which BottomSheetDialogFragment
        // supplies.
        val bottomSheetBehavior = (dialog as BottomSheetDialog).behavior

        // keep the sheet expanded and not draggable or hideable
        bottomSheetBehavior.isHideable = false
        // With skipCollapsed set, the sheet never stops in the collapsed state while moving
        // between expanded and hidden.
        bottomSheetBehavior.skipCollapsed = true
        bottomSheetBehavior.isDraggable = false
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun initConsentPage(
        webView: WebView,
        client: WebViewClient,
        jsInterface: TcfDataBridge,
        consentPageConfig: ConsentPageConfig?,
        consentUrl: String,
    ) = with(presenter) { webView.setupWebView(client, jsInterface, consentPageConfig, consentUrl) }

    /**
     * Despite its name, this overload only loads the page; setup is done earlier by
     * initConsentPage.
     */
    fun WebView.setupWebView() = with(presenter) { loadConsentPage() }

    fun restoreState(intentExtras: Bundle) = with(presenter) { intentExtras.restoreConsentCookie() }

    fun attachContext(webView: WebView, context: Context) = with(presenter) { webView.applyConsentCookies(context) }

}

/*
 * Receives TCF consent JSON from page scripts, parses it with Gson, marks it as loaded from the
 * WebView and dispatches a SetConsentAction.
 */
package app.consent2

import android.webkit.JavascriptInterface

import com.google.gson.Gson

import io.sentry.android.core.SentryLogcatAdapter

import consent.TcfConsent

import app.actions.SetConsentAction

class TcfDataBridge(private val actionHandler: WebViewActionHandler) {

    /**
     * WebView calls this on its own background thread, not the main thread.
     */
    @JavascriptInterface
    fun postTCData(tcfDataJSON: String) {
        SentryLogcatAdapter.e("Testing", tcfDataJSON)
        val tcfConsent: TcfConsent = Gson().fromJson(tcfDataJSON, TcfConsent::class.java)
        tcfConsent.loadedFromWebView = true
        actionHandler.handleAction(SetConsentAction(tcfConsent))
        SentryLogcatAdapter.e("Data", tcfConsent.toString())
    }
}

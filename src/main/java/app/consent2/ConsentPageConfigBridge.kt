/*
 * Exposes the fields of a ConsentPageConfig to JavaScript running in a WebView, one getter per
 * field. Every getter returns null when no config was supplied, so page scripts must handle
 * missing values.
 */
package app.consent2

import android.webkit.JavascriptInterface

import pl.wp.androidgdpr.ConsentPageConfig

/**
 * The config may be null; it is fixed at construction and never replaced.
 */
class ConsentPageConfigBridge(private val config: ConsentPageConfig?) {

    @JavascriptInterface
    fun getBackgroundColor(): String? {
        return config?.backgroundColor
    }

    @JavascriptInterface
    fun getBlur(): Boolean? {
        return config?.blur
    }

    @JavascriptInterface
    fun getColor(): String? {
        return config?.color
    }

    @JavascriptInterface
    fun getLinkColor(): String? {
        return config?.linkColor
    }

    @JavascriptInterface
    fun getLogoUrl(): String? {
        return config?.logoUrl
    }

    @JavascriptInterface
    fun getPubName(): String? {
        return config?.pubName
    }

    @JavascriptInterface
    fun getPubPolicyUrl(): String? {
        return config?.pubPolicyUrl
    }

    /**
     * Exposed as getSN; returns sn.
     */
    @JavascriptInterface
    fun getSN(): String? {
        return config?.sn
    }

    @JavascriptInterface
    fun getText(): String? {
        return config?.text
    }

    @JavascriptInterface
    fun getTextColor(): String? {
        return config?.textColor
    }

    @JavascriptInterface
    fun getToggleOffBackgroundColor(): String? {
        return config?.toggleOffBackgroundColor
    }

    @JavascriptInterface
    fun getToggleOffColor(): String? {
        return config?.toggleOffColor
    }

    @JavascriptInterface
    fun getToggleOnBackgroundColor(): String? {
        return config?.toggleOnBackgroundColor
    }

    @JavascriptInterface
    fun getToggleOnColor(): String? {
        return config?.toggleOnColor
    }

}

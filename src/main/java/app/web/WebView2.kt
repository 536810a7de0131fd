/*
 * What the web presenter needs from its screen: reloading, loading getUrl's url, hiding progress,
 * and the refresh-on-detach flag.
 */
package app.web

import io.reactivex.Completable
import jy.ErrorView
import com.hannesdorfmann.mosby.mvp.MvpView

interface WebView2 : MvpView, ErrorView {
    fun hideProgress()
    fun reload()
    fun loadUrl(url: String): Completable
    fun getUrl(): String
    fun shouldRefreshUser(): Boolean
}

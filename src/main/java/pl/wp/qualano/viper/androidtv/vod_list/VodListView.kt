/*
 * Contract between the VOD list presenter and its screen: the view exposes streams of category
 * slugs and of card and catalog clicks, and receives sections, loading state and scroll requests.
 */
package pl.wp.qualano.viper.androidtv.vod_list

import app.home.cards.Catalog
import app.home.cards.HomeSection
import app.home.cards.VodCard
import io.reactivex.Observable
import com.hannesdorfmann.mosby.mvp.MvpView
import jy.ErrorView
import views.SwipeEventSource

interface VodListView : MvpView, ErrorView, SwipeEventSource {
    fun observeCategorySlug(): Observable<String>
    fun observeCardSelections(): Observable<VodCard>
    fun observeCatalogSelections(): Observable<Catalog>
    fun showSections(sections: List<HomeSection>)
    fun showLoading()
    fun hideLoading()
    fun scrollToTop()
}

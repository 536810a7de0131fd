/*
 * Contract for the select-package screen: display calls for progress, attributes, price, timer,
 * empty and error states, plus Observable streams of buy, cancel and details clicks and tab
 * selections that a presenter subscribes to.
 */
package app.dalvalio

import app.model.PackageAttribute
import io.reactivex.Observable
import jy.ErrorView
import pl.wp.qualano.data.entity.SelectPackageTab
import com.hannesdorfmann.mosby.mvp.MvpView

interface SelectPackageView : MvpView, ErrorView {

    fun showProgress()

    fun showPackageAttributes(packageAttributes: List<PackageAttribute>)

    fun observeBuyClicks(): Observable<Unit>

    fun observeCancelClicks(): Observable<Unit>

    fun observeDetailsClicks(): Observable<Unit>

    fun hideProgress()

    fun showError()

    fun hideTimer()

    fun closeView()

    fun showPrice(price: Long)

    fun hideContent()

    fun showNoPackages()

    fun showBuyButton()

    fun showTimeLeft(leftTime: Long)

    /**
     * Read side of the timer that showTimeLeft displays.
     */
    fun getRemainingTime(): Long

    fun observeTabSelection(): Observable<SelectPackageTab>
}

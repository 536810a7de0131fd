package app.banner

import jy.ErrorView
import com.hannesdorfmann.mosby.mvp.MvpView
import io.reactivex.Observable
import pl.wp.qualano.data.entity.RemoteBanner

/**
 * View that shows, hides and reports clicks on remote banners.
 */
interface BannerView : MvpView, ErrorView {

    /**
     * Shows given {@param banner}
     */
    fun showBanner(banner: RemoteBanner)

    /**
     * Hides currently shown banner
     */
    fun hideBanner()

    /**
     * Triggered after clicked on banner
     */
    fun bannerEvents(): Observable<RemoteBanner>
}

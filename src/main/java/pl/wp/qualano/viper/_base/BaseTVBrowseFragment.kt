package pl.wp.qualano.viper._base

import android.os.Bundle
import android.view.View
import androidx.leanback.app.BrowseSupportFragment
import app.view2.Presenter
import com.hannesdorfmann.mosby.mvp.MvpView

/**
 * Leanback browse fragment that is the view of a VIPER screen: it sets up its views, then is
 * attached to mainPresenter while its view exists.
 */
abstract class BaseTVBrowseFragment<ViewType : MvpView> : BrowseSupportFragment(), MvpView {

    abstract val mainPresenter: Presenter<ViewType>

    open fun initViews(view: View?) {
    }

    /**
     * Shows the page of the row at [position], with the headers hidden.
     */
    fun openPage(position: Int) {
        setSelectedPosition(position, true)
        startHeadersTransition(false)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        mainPresenter.attachView(this as ViewType)
    }

    override fun onDestroyView() {
        mainPresenter.detachView(false)
        super.onDestroyView()
    }
}

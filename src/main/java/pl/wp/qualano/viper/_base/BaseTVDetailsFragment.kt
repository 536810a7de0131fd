package pl.wp.qualano.viper._base

import android.os.Bundle
import android.view.View
import androidx.leanback.app.DetailsSupportFragment
import androidx.leanback.widget.Presenter
import com.hannesdorfmann.mosby.mvp.MvpPresenter
import com.hannesdorfmann.mosby.mvp.MvpView

/**
 * Leanback details fragment that is the view of a VIPER screen: it sets up its views, then is
 * attached to the presenter from createPresenter while its view exists.
 */
abstract class BaseTVDetailsFragment<ViewType : MvpView> : DetailsSupportFragment(), MvpView {

    private val presenter by lazy { createPresenter() }

    abstract fun createPresenter(): MvpPresenter<ViewType>

    open fun initViews(view: View?) {
    }

    /** The overview row's presenter: the given description beside a logo of fixed size. */
    fun createFixedLogoRowPresenter(descriptionPresenter: Presenter) =
        FixedLogoDetailsOverviewPresenter(descriptionPresenter, FixedLogoDetailsPresenter())

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        presenter.attachView(this as ViewType)
    }

    override fun onDestroyView() {
        presenter.detachView(false)
        super.onDestroyView()
    }
}

package pl.wp.qualano.viper._base

import android.os.Bundle
import android.view.View
import androidx.leanback.app.SearchSupportFragment
import app.view2.Presenter
import com.hannesdorfmann.mosby.mvp.MvpView

/**
 * Leanback search fragment that is the view of a VIPER screen: it is attached to its presenter
 * while its view exists.
 */
abstract class BaseTVSearchFragment<ViewType : MvpView> : SearchSupportFragment(), MvpView {

    abstract val presenter: Presenter<ViewType>

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this as ViewType)
    }

    override fun onDestroyView() {
        presenter.detachView(false)
        super.onDestroyView()
    }
}

package pl.wp.qualano.viper._base

import android.os.Bundle
import android.view.View
import androidx.leanback.app.RowsSupportFragment
import com.hannesdorfmann.mosby.mvp.MvpPresenter
import com.hannesdorfmann.mosby.mvp.MvpView

/**
 * Leanback rows fragment that is the view of a VIPER screen: it sets up its rows, then is attached
 * to the given presenter while its view exists.
 */
abstract class BaseTVRowsFragment<ViewType : MvpView>(
    private val presenter: MvpPresenter<ViewType>
) : RowsSupportFragment(), MvpView {

    abstract fun initRowsViews(view: View)

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRowsViews(view)
        presenter.attachView(this as ViewType)
    }

    override fun onDestroyView() {
        presenter.detachView(false)
        super.onDestroyView()
    }
}

package pl.wp.qualano.viper._base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.VerticalGridPresenter
import app.view2.Presenter
import com.hannesdorfmann.mosby.mvp.MvpView

/**
 * Leanback grid fragment that is the view of a VIPER screen: it sets up its views and grid, then
 * is attached to its presenter while its view exists.
 */
abstract class BaseTVGridFragment<ViewType : MvpView> : VerticalGridSupportFragment(), MvpView {

    var columnCount = 1

    var isTitleHidden = false

    var backgroundColor = 0

    abstract fun providePresenter(): Presenter<ViewType>

    open fun initViews(view: View) {
    }

    open fun onCreateTitleView(inflater: LayoutInflater?, parent: ViewGroup?, savedInstanceState: Bundle?): View? = null

    override fun onInflateTitleView(inflater: LayoutInflater, parent: ViewGroup, savedInstanceState: Bundle?): View =
        onCreateTitleView(inflater, parent, savedInstanceState) ?: super.onInflateTitleView(inflater, parent, savedInstanceState)

    fun setupGrid() {
        gridPresenter = VerticalGridPresenter().apply { numberOfColumns = columnCount }
    }

    // The views and grid are set up in the fragment's container before the leanback fragment
    // builds the grid's view holder from them.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        initViews(requireNotNull(container))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(backgroundColor)
        showTitle(!isTitleHidden)
        providePresenter().attachView(this as ViewType)
    }

    override fun onDestroyView() {
        providePresenter().detachView(false)
        super.onDestroyView()
    }
}

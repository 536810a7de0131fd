package pl.wp.qualano.viper._base

import android.os.Bundle
import android.view.View
import androidx.leanback.app.GuidedStepSupportFragment
import com.hannesdorfmann.mosby.mvp.MvpPresenter
import com.hannesdorfmann.mosby.mvp.MvpView

/**
 * Leanback guided step that is the view of a VIPER screen: it is attached to the presenter from
 * createPresenter while its view exists.
 */
abstract class BaseGuidedStepFragment<ViewType : MvpView> : GuidedStepSupportFragment(), MvpView {

    private val presenter by lazy { createPresenter() }

    abstract fun createPresenter(): MvpPresenter<ViewType>

    open fun initViews(view: View) {
    }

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

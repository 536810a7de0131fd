package pl.wp.qualano.viper._base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.hannesdorfmann.mosby.mvp.MvpPresenter
import com.hannesdorfmann.mosby.mvp.MvpView

/**
 * Activity that is the view of a VIPER screen: it shows layoutId, lets the subclass inject and
 * set up its views, then attaches itself to its presenter until it is destroyed.
 */
abstract class BaseQualanoActivity<ViewType : MvpView> : AppCompatActivity(), MvpView {

    abstract val presenter: MvpPresenter<ViewType>

    abstract val layoutId: Int

    /**
     * Runs after the layout is set, so the views can already be looked up.
     */
    open fun injectDependencies() {
    }

    open fun setupViews() {
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        injectDependencies()
        setupViews()
        presenter.attachView(this as ViewType)
    }

    override fun onDestroy() {
        presenter.detachView(false)
        super.onDestroy()
    }
}

package pl.wp.qualano.viper._base

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.view2.Presenter
import com.hannesdorfmann.mosby.mvp.MvpView
import logger.event.ScreenStatistic

/**
 * Activity that is the view of a VIPER screen: it shows the layout of getLayoutId, lets the
 * subclass set up its views, then attaches itself to its presenter until it is destroyed.
 */
abstract class BaseActivity<ViewType : MvpView> : AppCompatActivity(), MvpView {

    abstract val presenterProvider: Presenter<ViewType>

    abstract val logContext: ScreenStatistic

    val context: Context
        get() = this

    abstract fun getLayoutId(): Int

    open fun setupViews() {
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        setupViews()
        presenterProvider.attachView(this as ViewType)
    }

    override fun onDestroy() {
        presenterProvider.detachView(false)
        super.onDestroy()
    }
}

package pl.wp.qualano.viper._base

import android.os.Bundle
import android.view.View
import androidx.leanback.app.PlaybackSupportFragment
import com.hannesdorfmann.mosby.mvp.MvpPresenter
import com.hannesdorfmann.mosby.mvp.MvpView

/**
 * Leanback playback fragment that is the view of a VIPER screen: it sets up its playback views,
 * then is attached to its presenter while its view exists.
 */
abstract class BaseTVPlaybackFragment<ViewType : MvpView> : PlaybackSupportFragment(), MvpView {

    abstract val presenter: MvpPresenter<ViewType>

    abstract fun initPlaybackViews(view: View)

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPlaybackViews(view)
        presenter.attachView(this as ViewType)
    }

    override fun onDestroyView() {
        presenter.detachView(false)
        super.onDestroyView()
    }
}

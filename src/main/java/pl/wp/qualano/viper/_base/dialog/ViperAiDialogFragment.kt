package pl.wp.qualano.viper._base.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.hannesdorfmann.mosby.mvp.MvpPresenter
import com.hannesdorfmann.mosby.mvp.MvpView

/**
 * Dialog fragment that is the view of a VIPER presenter while its view exists.
 */
abstract class ViperAiDialogFragment<ViewType : MvpView, PresenterType : MvpPresenter<ViewType>> : DialogFragment(), MvpView {

    abstract val presenter: PresenterType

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

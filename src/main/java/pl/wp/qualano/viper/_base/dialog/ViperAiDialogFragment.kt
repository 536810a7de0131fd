package pl.wp.qualano.viper._base.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.hannesdorfmann.mosby.mvp.MvpPresenter
import com.hannesdorfmann.mosby.mvp.MvpView

/**
 * Dialog fragment that is the view of a VIPER presenter while its view exists.
 */
abstract class ViperAiDialogFragment<ViewType : MvpView, PresenterType : MvpPresenter<ViewType>> : DialogFragment(), MvpView {

    abstract val presenter: PresenterType

    /** The layout onCreateView inflates; a dialog that makes its own view overrides onCreateView instead. */
    open fun getLayoutResId(): Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutResId(), container, false)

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

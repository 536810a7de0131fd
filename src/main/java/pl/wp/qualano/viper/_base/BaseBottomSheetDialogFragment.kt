package pl.wp.qualano.viper._base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hannesdorfmann.mosby.mvp.MvpView
import pl.wp.qualano.viper._base.presenter.BasePresenter

/**
 * Bottom sheet that is the view of a VIPER screen: it inflates getLayoutResId(), lets the subclass
 * set up its views, and is attached to its presenter while its view exists.
 */
abstract class BaseBottomSheetDialogFragment<ViewType : MvpView>(
    private val presenter: BasePresenter<ViewType>
) : BottomSheetDialogFragment(), MvpView {

    abstract fun getLayoutResId(): Int

    abstract fun initViews(view: View)

    fun argumentsBundle(): Bundle = arguments ?: Bundle()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutResId(), container, false)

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

package pl.wp.qualano.viper._base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.hannesdorfmann.mosby.mvp.MvpPresenter
import com.hannesdorfmann.mosby.mvp.MvpView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Fragment that is the view of a VIPER screen: it inflates layoutId, lets the subclass set up its
 * views, and is attached to its presenter while its view exists.
 */
abstract class BaseQualanoFragment<ViewType : MvpView> : Fragment(), MvpView {

    abstract val presenter: MvpPresenter<ViewType>

    abstract val layoutId: Int

    private val disposables = CompositeDisposable()

    /** Kept until the view is destroyed. */
    fun addDisposable(disposable: Disposable) = disposables.add(disposable)

    open fun setupViews() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        presenter.attachView(this as ViewType)
    }

    override fun onDestroyView() {
        presenter.detachView(false)
        disposables.clear()
        super.onDestroyView()
    }
}

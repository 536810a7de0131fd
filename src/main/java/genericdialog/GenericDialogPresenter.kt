package genericdialog

import app.view2.Presenter
import com.hannesdorfmann.mosby.mvp.MvpView

/**
 * The generic dialog has no logic of its own: its buttons run the actions it was built with.
 */
object GenericDialogPresenter : Presenter<MvpView> {
    override fun attachView(view: MvpView) = Unit

    override fun detachView(retainInstance: Boolean) = Unit
}

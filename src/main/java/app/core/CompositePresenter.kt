/*
 * Forwards one view's attach and detach calls to every wrapped presenter, in the order they were
 * passed to the constructor.
 */
package app.core

import app.view2.Presenter
import com.hannesdorfmann.mosby.mvp.MvpView

class CompositePresenter<ViewType : MvpView>(
        private vararg var presenters: Presenter<ViewType>) : Presenter<ViewType> {

    override fun attachView(view: ViewType) {
        presenters.forEach { it.attachView(view) }
    }

    override fun detachView(retainInstance: Boolean) {
        presenters.forEach { it.detachView(retainInstance) }
    }
}

package app.core

import ge.Presenter
import ub.MvpView

/**
 * Forwards attach and detach to every presenter, in the given order.
 */
class CompositePresenter<ViewType : MvpView>(
        private vararg var presenters: Presenter<ViewType>) : Presenter<ViewType> {

    override fun attachView(view: ViewType) {
        presenters.forEach { it.attachView(view) }
    }

    override fun detachView(retainInstance: Boolean) {
        presenters.forEach { it.detachView(retainInstance) }
    }
}

package app.core

import app.group.PresenterGroup
import app.presenter.Presenter
import app.view.MvpView

/**
 * Builds a composite presenter from the given presenters in argument order.
 */
fun <ViewType : MvpView> presenterList(
    vararg presenters: Presenter<ViewType>
) = CompositePresenter(*presenters)

/**
 * Wraps the presenters in a PresenterGroup, in argument order.
 */
fun <ViewType : MvpView> presenterGroup(
    vararg presenters: Presenter<ViewType>
) = PresenterGroup(*presenters)

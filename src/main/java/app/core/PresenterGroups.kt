/*
 * Both functions wrap the given presenters in a CompositePresenter and build the same thing.
 */
package app.core

import app.view2.Presenter
import com.hannesdorfmann.mosby.mvp.MvpView

fun <ViewType : MvpView> presenterList(
    vararg presenters: Presenter<ViewType>
) = CompositePresenter(*presenters)

fun <ViewType : MvpView> presenterGroup(
    vararg presenters: Presenter<ViewType>
) = CompositePresenter(*presenters)

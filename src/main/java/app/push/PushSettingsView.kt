package app.push

import app.base.ErrorView
import app.mvp.MvpView
import io.reactivex.Observable

/**
 * View emitting enable and disable requests for push notifications.
 */
interface PushSettingsView: MvpView, ErrorView {

    /**
     * Triggered after pushes enabled / disabled
     */
    fun onPushSettingsUpdated()


    /**
     * Each emission asks the presenter to enable pushes.
     */
    fun enableEvents(): Observable<Unit>

    fun disableEvents(): Observable<Unit>
}

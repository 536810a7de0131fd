/*
 * View contract that emits enable and disable events as Unit streams and is called back once
 * pushes are updated.
 */
package app.push

import jy.ErrorView
import com.hannesdorfmann.mosby.mvp.MvpView
import io.reactivex.Observable

interface PushSettingsView: MvpView, ErrorView {

    /**
     * Triggered after pushes enabled / disabled
     */
    fun onPushSettingsUpdated()


    fun enableEvents(): Observable<Unit>

    fun disableEvents(): Observable<Unit>
}

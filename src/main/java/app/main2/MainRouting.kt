/*
 * Routing contract the presenter drives: dialog control, a cellular check, and streams of
 * connection-type events and connected flags.
 */
package app.main2

import androidx.appcompat.app.AppCompatActivity

import app.events3.ChangeConnectionTypeEvent

import he.MvpViewBase

import io.reactivex.Observable

interface MainRouting : MvpViewBase<AppCompatActivity> {

    fun isDialogVisible(): Boolean

    fun showDialog()

    fun dismissDialog()

    fun isCellularConnection(): Boolean

    fun connectionChanges(): Observable<ChangeConnectionTypeEvent>

    fun connectivityStatus(): Observable<Boolean>
}

/*
 * Source of the app's Settings2 values as an Observable.
 */
package app.main2

import app.model.Settings2

import source.BaseSource

import io.reactivex.Observable

interface SettingsInteractor2 : BaseSource {

    fun getSettings(): Observable<Settings2>

}

/*
 * Provides the lists of main menu items as an Observable.
 */
package pl.wp.qualano.viper.androidtv.main

import io.reactivex.Observable
import source.BaseSource

interface AtvMenuSource : BaseSource {
    val menuItems: Observable<List<MenuItem2>>
}

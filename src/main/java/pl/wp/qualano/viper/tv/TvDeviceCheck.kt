/*
 * Contract for asking whether the app is running on a television.
 */
package pl.wp.qualano.viper.tv

import androidx.appcompat.app.AppCompatActivity
import he.MvpViewBase

interface TvDeviceCheck : MvpViewBase<AppCompatActivity?>{
    fun isTvDevice() : Boolean
}

/*
 * An activity-bound MVP view contract that adds a release() call.
 */
package pl.wp.qualano.viper.tv

import androidx.appcompat.app.AppCompatActivity
import he.MvpViewBase

interface TvHost : MvpViewBase<AppCompatActivity> {
    fun release()
}

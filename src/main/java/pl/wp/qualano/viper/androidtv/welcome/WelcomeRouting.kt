package pl.wp.qualano.viper.androidtv.welcome

import android.app.Activity
import he.MvpViewBase

/**
 * Navigation between the TV welcome pages and out of them.
 */
interface WelcomeRouting : MvpViewBase<Activity> {

    fun next()

    fun back()

    fun skip()

    fun home()
}

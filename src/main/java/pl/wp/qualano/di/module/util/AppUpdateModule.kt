/*
 * Creates the Play Core AppUpdateManager from a Context through a companion function, which is
 * called on the class and needs no instance.
 */
package pl.wp.qualano.di.module.util

import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

abstract class AppUpdateModule {
    companion object {

        fun createAppUpdateManager(context: Context): AppUpdateManager =
            AppUpdateManagerFactory.create(context)
    }
}

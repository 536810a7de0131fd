package pl.wp.qualano.util.updateprovider

import com.google.android.play.core.install.model.AppUpdateType

/**
 * How an in-app update is offered: IMMEDIATE blocks the app until it is installed, FLEXIBLE runs
 * in the background.
 */
enum class UpdateType(val value: Int) {
    IMMEDIATE(AppUpdateType.IMMEDIATE),
    FLEXIBLE(AppUpdateType.FLEXIBLE)
}

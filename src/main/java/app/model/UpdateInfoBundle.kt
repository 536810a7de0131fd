/*
 * Pairs Play Core update info with an UpdateType value.
 */
package app.model

import com.google.android.play.core.appupdate.AppUpdateInfo
import pl.wp.qualano.util.updateprovider.UpdateType

data class UpdateInfoBundle(
    val appUpdateInfo: AppUpdateInfo,
    val updateType: UpdateType
)

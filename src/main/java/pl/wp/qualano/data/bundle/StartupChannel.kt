/*
 * Parcelable contract for startup channel kinds that expose a channel id.
 */
package pl.wp.qualano.data.bundle

import android.os.Parcelable

interface StartupChannel : Parcelable {

    val channelId: String
}

/*
 * Wraps a channel id so it can be passed as a Parcelable startup channel of the auto-play kind.
 * writeToParcel stores the id as a single string, and AutoPlayStartupChannelCreator reads that one
 * string back.
 */
package pl.wp.qualano.data.bundle

import android.os.Parcel
import android.os.Parcelable

data class AutoPlayStartupChannel(override val channelId: String) : StartupChannel {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(channelId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AutoPlayStartupChannel> = AutoPlayStartupChannelCreator()
    }

    class AutoPlayStartupChannelCreator : Parcelable.Creator<AutoPlayStartupChannel> {

        /**
         * A null string at this position fails the !! check with a NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): AutoPlayStartupChannel {
            // channelId is NonNull field
            return AutoPlayStartupChannel(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AutoPlayStartupChannel?> {
            return arrayOfNulls(size)
        }
    }
}

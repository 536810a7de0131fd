/*
 * Carries a channel id as a Parcelable startup channel of the push kind. The parcel layout is one
 * string holding the id, written by writeToParcel and read back by PushStartupChannelCreator.
 */
package pl.wp.qualano.data.bundle

import android.os.Parcel
import android.os.Parcelable

data class PushStartupChannel(override val channelId: String) : StartupChannel {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(channelId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushStartupChannel> = PushStartupChannelCreator()
    }

    class PushStartupChannelCreator : Parcelable.Creator<PushStartupChannel> {

        /**
         * The string must be non-null here, or !! throws a NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): PushStartupChannel {
            // channelId is NonNull field
            return PushStartupChannel(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PushStartupChannel?> {
            return arrayOfNulls(size)
        }
    }
}

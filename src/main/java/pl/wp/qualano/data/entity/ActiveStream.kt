/*
 * Describes a stream playing on some device and makes it Parcelable. writeToParcel writes the four
 * fields as strings in a fixed order, with deviceKind stored as its enum name. ActiveStreamCreator
 * reads them back in that same order and turns the name back into an enum through valueOf.
 */
package pl.wp.qualano.data.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * this class represent active stream item
 *
 */
data class ActiveStream(
    val channelId: String,
    val channelName: String,
    val deviceDescription: String,
    val deviceKind: DeviceKind
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(channelId)
        dest.writeString(channelName)
        dest.writeString(deviceDescription)
        // The enum is stored by name, and valueOf throws IllegalArgumentException on read if the
        // name matches no DeviceKind constant.
        dest.writeString(deviceKind.name)
    }

    enum class DeviceKind {
        MOBILE, TV, WEB, UNKNOWN
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActiveStream> = ActiveStreamCreator()
    }

    class ActiveStreamCreator : Parcelable.Creator<ActiveStream> {
        override fun createFromParcel(parcel: Parcel): ActiveStream {
            // channelId, channelName, deviceDescription are NonNull fields
            return ActiveStream(
                channelId = parcel.readString()!!,
                channelName = parcel.readString()!!,
                deviceDescription = parcel.readString()!!,
                deviceKind = DeviceKind.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<ActiveStream?> {
            return arrayOfNulls(size)
        }
    }
}

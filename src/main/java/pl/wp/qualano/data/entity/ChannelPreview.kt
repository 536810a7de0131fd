/*
 * Describes one previewed channel and parcels it as an id, three strings and a 0/1 flag, which
 * ChannelPreviewCreator reads back in the same order.
 */
package pl.wp.qualano.data.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Every field has a default, so instances can be built from any subset of named arguments.
 */
data class ChannelPreview(
    val id: Int = 0,
    val name: String = "",
    val thumbnail: String = "",
    val thumbnailWithoutBackgroundAndHd: String = "",
    val isGuaranteed: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * ChannelPackage calls this directly with no header or class name, so the matching read must
     * go through ChannelPreview.CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(thumbnail)
        dest.writeString(thumbnailWithoutBackgroundAndHd)
        dest.writeInt(if (isGuaranteed) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChannelPreview> = ChannelPreviewCreator()
    }

    class ChannelPreviewCreator : Parcelable.Creator<ChannelPreview> {
        override fun createFromParcel(parcel: Parcel) = ChannelPreview(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<ChannelPreview?> = arrayOfNulls(size)
    }
}

/*
 * Holds one DRM variant's source, security level, maximum height and HDCP level, and carries it
 * across Parcel boundaries by writing and reading the four fields in a fixed order.
 */
package com.ixdador.player.lib.drm

import android.os.Parcel
import android.os.Parcelable
import java.util.Objects

data class MultikeyDrmItem(
    val src: String = "",
    val securityLevel: String = "",
    val maxHeight: Int = 0,
    val hdcpType: Int = HdcpLevel.HDCP_NONE.level
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Hashes the same four constructor fields that the data class's equals compares, so equal
     * items always hash alike.
     */
    override fun hashCode(): Int {
        return Objects.hash(src, securityLevel, maxHeight, hdcpType)
    }

    /**
     * createFromParcel reads back in exactly this order, two strings then two ints, so reordering
     * any write here misassigns fields on the receiving side.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(src)
        parcel.writeString(securityLevel)
        parcel.writeInt(maxHeight)
        parcel.writeInt(hdcpType)
    }

    companion object CREATOR : Parcelable.Creator<MultikeyDrmItem> {
        override fun createFromParcel(parcel: Parcel): MultikeyDrmItem {
            // The !! assertions rely on src and securityLevel being non-null Strings when written,
            // so readString returns a value for each.
            return MultikeyDrmItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<MultikeyDrmItem?> {
            return arrayOfNulls(size)
        }
    }
}

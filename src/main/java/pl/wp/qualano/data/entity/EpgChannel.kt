/*
 * Holds one channel entry with several optional fields and parcels it by hand. Nullable ints and
 * booleans are written as a 0/1 presence marker, followed by the value only when it is present.
 * EpgChannelCreator reads the marker first to decide whether to read a value, so the write and
 * read sequences must match field for field.
 */
package pl.wp.qualano.data.entity

import android.os.Parcel
import android.os.Parcelable
import pl.wp.qualano.viper.search.PrineZoPriority

data class EpgChannel(
    val id: Int,
    val pilotId: Int?,
    val title: String,
    val lang: String?,
    val img: String?,
    val icon: String?,
    val isOwned: Boolean? = null,
    val position: Int = Int.MAX_VALUE
) : Parcelable {

    /**
     * Both search fields are fixed at construction and are not parcelled; the creator rebuilds
     * them when it calls the constructor.
     */
    val searchTitle: String = title

    val searchPriority: Int = PrineZoPriority.HIGH.value

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        // For example, pilotId 42 writes 1 then 42, while null writes only 0.
        if (pilotId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pilotId)
        }
        dest.writeString(title)
        dest.writeString(lang)
        dest.writeString(img)
        dest.writeString(icon)
        // isOwned false writes 1 then 0, while null writes a single 0, which the creator turns
        // back into null.
        if (isOwned == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isOwned) 1 else 0)
        }
        dest.writeInt(position)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EpgChannel> = EpgChannelCreator()
    }

    class EpgChannelCreator : Parcelable.Creator<EpgChannel> {
        /**
         * lang, img and icon round-trip as nullable strings, while title is asserted non-null with
         * !!.
         */
        override fun createFromParcel(parcel: Parcel) = EpgChannel(
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<EpgChannel?> = arrayOfNulls(size)
    }
}

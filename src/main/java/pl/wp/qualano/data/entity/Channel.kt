/*
 * Holds a channel's display data, access state and optional settings, with defaults so a Channel
 * can be built from a few arguments, and makes it Parcelable. Small helpers answer common checks
 * on the access status and on the optional fields. writeToParcel and ChannelCreator must mirror
 * each other field for field. Each nullable number, the nullable boolean and Dai are written as a
 * 0/1 presence flag, followed by the value when it is present.
 */
package pl.wp.qualano.data.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * this class represent channel
 */
data class Channel(
    val id: String = "-1",
    val name: String = "",
    val thumbnail: String = "",
    val thumbnailWithBackground: String = "",
    val slug: String = "",
    val accessStatus: AccessStatus = AccessStatus.UNKNOWN,
    val guestTimeoutInMillis: Long? = null,
    val categoryId: Int = 0,
    val position: Int = 0,
    val isTvFavourite: Boolean? = null,
    val adLiteDuration: Int? = null,
    val favourite: Int? = null,
    val chatRoom: String? = null,
    val dai: Dai? = null
) : Parcelable {

    fun isFree() = accessStatus == AccessStatus.FREE

    fun isUnsubscribed() = accessStatus == AccessStatus.UNSUBSCRIBED

    fun hasAdLiteDuration() = adLiteDuration != null

    fun hasFavourite() = favourite != null

    /**
     * A missing timeout counts the same as an explicit zero: null gives true, 0L gives true and
     * 5000L gives false.
     */
    fun isGuestTimeoutZero(): Boolean = guestTimeoutInMillis == null || guestTimeoutInMillis == 0L

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(thumbnail)
        dest.writeString(thumbnailWithBackground)
        dest.writeString(slug)
        dest.writeString(accessStatus.name)

        // For the presence flag, 0 means null and nothing follows, while 1 means the long follows.
        // For example, null writes only 0, and 30000 writes 1 then 30000.
        if (guestTimeoutInMillis == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(guestTimeoutInMillis)
        }

        dest.writeInt(categoryId)
        dest.writeInt(position)

        // The Boolean is flagged and then encoded as an int, so true writes 1,1, false writes 1,0
        // and null writes a single 0.
        if (isTvFavourite == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isTvFavourite) 1 else 0)
        }

        if (adLiteDuration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(adLiteDuration)
        }

        if (favourite == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(favourite)
        }

        // chatRoom has no presence flag, because writeString records null directly and readString
        // returns it as null.
        dest.writeString(chatRoom)

        // Dai's fields go inline right after the flag, so ChannelCreator must call Dai's reader at
        // exactly this point in the sequence.
        if (dai == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dai.writeToParcel(dest, flags)
        }
    }

    /**
     * Parcelable holder of a provider name, embedded in a Channel parcel by writing its fields
     * inline.
     */
    data class Dai(val provider: String) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(provider)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Dai> = DaiCreator()
        }

        class DaiCreator : Parcelable.Creator<Dai> {

            override fun createFromParcel(parcel: Parcel): Dai {
                val provider = parcel.readString()!!
                return Dai(provider)
            }

            override fun newArray(size: Int): Array<Dai?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Channel> = ChannelCreator()
    }

    class ChannelCreator : Parcelable.Creator<Channel> {
        /**
         * Kotlin evaluates these arguments top to bottom as written, so the listed order is the
         * read order. It must match writeToParcel, or every later field is misread.
         */
        override fun createFromParcel(parcel: Parcel): Channel {
            return Channel(
                id = parcel.readString()!!,
                name = parcel.readString()!!,
                thumbnail = parcel.readString()!!,
                thumbnailWithBackground = parcel.readString()!!,
                slug = parcel.readString()!!,
                accessStatus = AccessStatus.valueOf(parcel.readString()!!),
                guestTimeoutInMillis = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                },
                categoryId = parcel.readInt(),
                position = parcel.readInt(),
                isTvFavourite = if (parcel.readInt() == 0) {
                    null
                } else {
                    // Any nonzero int decodes as true, which matches the 1/0 written for the
                    // boolean.
                    parcel.readInt() != 0
                },
                adLiteDuration = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                favourite = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                chatRoom = parcel.readString(),
                dai = if (parcel.readInt() == 0) null else Dai.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Channel?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * A Parcelable Card that holds a channel, an optional station and program, and two flags, with
 * parcel code written by hand. The write and read methods must keep the same order. That order is
 * the channel, a presence int and then the station, a presence int and then the program, and then
 * the two flags as ints.
 */
package pl.wp.qualano.data.entity.tv

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import app.playback.api.Card
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.EpgProgram

data class ChannelCard(
    val channel: Channel,
    val station: EpgChannel? = null,
    val epg: EpgProgram? = null,
    val isFavourite: Boolean = false,
    val shouldOpenProgramTv: Boolean = false
) : Parcelable, Card {

    /**
     * Uses the hash of the program's entryId only when shouldOpenProgramTv is set and both epg and
     * entryId are non-null. Otherwise it uses channel.id converted to Int. The value is recomputed
     * by the constructor on unparcelling rather than stored.
     */
    @IgnoredOnParcel
    override val stableId: Int = (if (shouldOpenProgramTv) epg?.entryId?.hashCode() else null) ?: channel.id.toInt()

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable field is written after a 0 or 1 marker so the reader knows whether a nested
     * object follows.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            channel.writeToParcel(this, flags)
            if (station == null) {
                writeInt(0)
            } else {
                writeInt(1)
                station.writeToParcel(this, flags)
            }
            if (epg == null) {
                writeInt(0)
            } else {
                writeInt(1)
                epg.writeToParcel(this, flags)
            }
            writeInt(if (isFavourite) 1 else 0)
            writeInt(if (shouldOpenProgramTv) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ChannelCard> {

        @SuppressLint("ParcelClassLoader")
        override fun createFromParcel(parcel: Parcel): ChannelCard {
            return ChannelCard(
                channel = Channel.CREATOR.createFromParcel(parcel),
                station = if (parcel.readInt() == 0) {
                    null
                } else {
                    EpgChannel.CREATOR.createFromParcel(parcel)
                },
                epg = if (parcel.readInt() == 0) {
                    null
                } else {
                    EpgProgram.CREATOR.createFromParcel(parcel)
                },
                isFavourite = parcel.readInt() != 0,
                shouldOpenProgramTv = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ChannelCard?> {
            return arrayOfNulls(size)
        }
    }
}

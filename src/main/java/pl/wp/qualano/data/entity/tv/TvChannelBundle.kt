/*
 * Bundles a channel with its optional station and program plus two flags, and implements
 * Parcelable by hand. writeToParcel writes the channel, then a 1 or 0 presence marker before each
 * optional part, then both flags as ints. TvChannelBundleCreator reads the same fields back in the
 * same order, so the two methods must always change together.
 */
package pl.wp.qualano.data.entity.tv

import android.os.Parcel
import android.os.Parcelable
import pl.wp.qualano.view.adapter.item.base.Identifiable
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.EpgProgram

data class TvChannelBundle(
        val channel: Channel,
        val station: EpgChannel? = null,
        val epg: EpgProgram? = null,
        val isFavourite: Boolean = false,
        val shouldOpenProgramTv: Boolean = false
) : Parcelable, Identifiable<String> {

    /**
     * The id is the program title when shouldOpenProgramTv is set, or an empty string if epg is
     * null; otherwise it is the channel name. For example, two bundles of one channel with
     * different programs share an id only while the flag is false.
     */
    override val id: String = if (shouldOpenProgramTv) epg?.title ?: "" else channel.name

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        channel.writeToParcel(parcel, 0)
        // A marker of 1 means a station follows and 0 means null, which matches the readInt check
        // in createFromParcel.
        station?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        epg?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeInt(if (isFavourite) 1 else 0)
        parcel.writeInt(if (shouldOpenProgramTv) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvChannelBundle> = TvChannelBundleCreator()
    }

    class TvChannelBundleCreator : Parcelable.Creator<TvChannelBundle> {
        override fun createFromParcel(parcel: Parcel): TvChannelBundle {
            // Named arguments are evaluated in the order they are written, so the reads run in the
            // same sequence as the writes in writeToParcel.
            return TvChannelBundle(
                    channel = Channel.CREATOR.createFromParcel(parcel),
                    station = if (parcel.readInt() != 0) EpgChannel.CREATOR.createFromParcel(parcel) else null,
                    epg = if (parcel.readInt() != 0) EpgProgram.CREATOR.createFromParcel(parcel) else null,
                    isFavourite = parcel.readInt() != 0,
                    shouldOpenProgramTv = parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<TvChannelBundle?> {
            return arrayOfNulls(size)
        }
    }
}

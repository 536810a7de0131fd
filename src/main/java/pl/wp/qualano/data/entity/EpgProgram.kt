/*
 * Holds one broadcast program's schedule and details, works out where its start day falls relative
 * to a clock, and can be written to and rebuilt from an Android Parcel. The day checks, isLive and
 * hasEnded all read the current time from clock at call time. searchPriority is derived from those
 * checks once, while the object is built. writeToParcel and EpgProgramCreator share one field
 * order, and that order is the parcel format.
 */
package pl.wp.qualano.data.entity

import android.os.Parcel
import android.os.Parcelable
import org.joda.time.DateTime
import org.joda.time.Days
import pl.wp.qualano.viper.search.PrineZoPriority
import app.core.NowProvider

class EpgProgram(
    val id: Int,
    val entryId: String,
    val stationId: Int,
    val title: String,
    val genre: String,
    val startTimeInMillis: Long,
    val endTimeInMillis: Long,
    val imgUrl: String?,
    val category: String?,
    val countries: List<String>?,
    val year: String?,
    val description: String?
) : Parcelable {
    /**
     * Time source for every date check. searchPriority reads it during construction, so assigning
     * a different clock later affects the check methods but not searchPriority.
     */
    var clock = NowProvider

    val searchTitle = title

    /**
     * Computed once from the checks below. For example, a program that began yesterday and is
     * still running has daysUntilStart -1. It is therefore not today and gets LOWEST, even though
     * isLive is true.
     */
    val searchPriority: Int = when {
        isToday() && isLive() -> PrineZoPriority.HIGH.value
        isToday() -> PrineZoPriority.NORMAL.value
        isTomorrow() -> PrineZoPriority.LOW.value
        else -> PrineZoPriority.LOWEST.value
    }

    /**
     * Counts calendar-date changes, not 24-hour spans. At 23:50, a program starting at 00:10 the
     * next day gives 1. Starts on earlier dates give negative values.
     */
    fun daysUntilStart() = Days.daysBetween(
        clock.currentDateTime().toLocalDate(),
        DateTime(startTimeInMillis).toLocalDate()
    ).days

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is EpgProgram) {
            return false
        }

        if (id != other.id) return false
        if (entryId != other.entryId) return false
        if (stationId != other.stationId) return false
        if (title != other.title) return false
        if (genre != other.genre) return false
        if (startTimeInMillis != other.startTimeInMillis) return false
        if (endTimeInMillis != other.endTimeInMillis) return false
        if (imgUrl != other.imgUrl) return false
        if (category != other.category) return false
        if (countries != other.countries) return false
        if (year != other.year) return false
        if (description != other.description) return false

        return true
    }

    /**
     * Combines the same twelve fields that equals compares, so equal programs hash alike. clock
     * and the derived searchTitle and searchPriority are left out of both.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + entryId.hashCode()
        result = 31 * result + stationId
        result = 31 * result + title.hashCode()
        result = 31 * result + genre.hashCode()
        result = 31 * result + startTimeInMillis.hashCode()
        result = 31 * result + endTimeInMillis.hashCode()
        result = 31 * result + (imgUrl?.hashCode() ?: 0)
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + (countries?.hashCode() ?: 0)
        result = 31 * result + (year?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    fun isDayAfterTomorrow() = daysUntilStart() == 2

    fun hasEnded() =
        endTimeInMillis < clock.currentDateTime().millis

    /**
     * Both ends are inclusive, so when now equals endTimeInMillis the program counts as live while
     * hasEnded still returns false.
     */
    fun isLive(): Boolean {
        val from = startTimeInMillis
        val to = endTimeInMillis
        // Reads the time from clock, like the day checks and hasEnded.
        val now = clock.currentDateTime().millis
        return from <= now && now <= to
    }

    fun isToday() = daysUntilStart() == 0

    fun isTomorrow() = daysUntilStart() == 1

    override fun toString(): String {
        return "EpgProgram(id=$id, entryId=$entryId, stationId=$stationId, title=$title, " +
                "genre=$genre, startTimeInMillis=$startTimeInMillis, " +
                "endTimeInMillis=$endTimeInMillis, imgUrl=$imgUrl, category=$category, " +
                "countries=$countries, year=$year, description=$description)"
    }

    /**
     * The write order here must match the read order in createFromParcel, field by field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(entryId)
        dest.writeInt(stationId)
        dest.writeString(title)
        dest.writeString(genre)
        dest.writeLong(startTimeInMillis)
        dest.writeLong(endTimeInMillis)
        dest.writeString(imgUrl)
        dest.writeString(category)
        dest.writeStringList(countries)
        dest.writeString(year)
        dest.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EpgProgram> = EpgProgramCreator()
    }

    class EpgProgramCreator : Parcelable.Creator<EpgProgram> {
        /**
         * The three !! reads rely on entryId, title and genre having been written non-null, which
         * their non-null property types ensure.
         */
        override fun createFromParcel(parcel: Parcel) = EpgProgram(
            parcel.readInt(), parcel.readString()!!, parcel.readInt(),
            parcel.readString()!!, parcel.readString()!!, parcel.readLong(),
            parcel.readLong(), parcel.readString(), parcel.readString(),
            parcel.createStringArrayList(), parcel.readString(), parcel.readString()
        )

        override fun newArray(size: Int): Array<EpgProgram?> = arrayOfNulls(size)
    }
}

/*
 * Carries the reason a streaming limit was hit and the streams already active, as a throwable that
 * can be parceled. parse builds it from a JSON element through a Gson-mapped response, translating
 * the reason string with parseLimitType and each stream's device kind with
 * StringToDeviceKindMapper. writeToParcel and CREATOR must keep the same field order: reason name,
 * stream count, then each stream.
 */
package pl.wp.qualano.exception

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonSyntaxException
import pl.wp.qualano.data.entity.ActiveStream
import pl.wp.qualano.data.rdp.repository.impl.retrofit.active_stream.StringToDeviceKindMapper

/**
 * Throwable that holds information about exceeding streaming limit.
 */
data class MultiroomLimitExceededException(
    val reason: LimitType,
    val activeStreams: List<ActiveStream>
) : Throwable(), Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(reason.name)
        activeStreams.let {
            dest.writeInt(it.size)
            it.forEach { it.writeToParcel(dest, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultiroomLimitExceededException> = object : Parcelable.Creator<MultiroomLimitExceededException> {
            // Reads in the order written: the enum name goes back through valueOf, then the count
            // sizes the list and that many streams are read, so a count of 2 rebuilds two
            // ActiveStream entries.
            override fun createFromParcel(source: Parcel) = MultiroomLimitExceededException(
                LimitType.valueOf(source.readString()),
                source.readInt().let { size ->
                    ArrayList<ActiveStream>(size).also { locList ->
                        (0 until size).forEach { _ -> locList.add(ActiveStream.CREATOR.createFromParcel(source)) }
                    }
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<MultiroomLimitExceededException>(size)
        }

        /**
         * @throws MappingException - throws when fails to map entity
         */
        fun parse(json: JsonElement?): MultiroomLimitExceededException {
            val multiroomLimitResponse: MultiroomLimitResponse

            try {
                multiroomLimitResponse = Gson().fromJson(json, MultiroomLimitResponse::class.java)
            } catch (e: JsonSyntaxException) {
                // Malformed JSON becomes a MappingException carrying the element or, when it is
                // null, the companion object.
                throw MappingException(json ?: this)
            }

            val reason = multiroomLimitResponse.reason.parseLimitType()
            val activeStreams = multiroomLimitResponse.streams.map {
                ActiveStream(
                    it.channelId,
                    it.channelName,
                    it.deviceDescription,
                    StringToDeviceKindMapper().mapOrThrow(it.deviceKind)
                )
            }
            return MultiroomLimitExceededException(reason, activeStreams)
        }

        /**
         * Only the two known strings map to a limit type; any other value throws
         * IllegalStateException, which parse does not catch.
         */
        fun String.parseLimitType(): LimitType =
            when (this) {
                "global_limit_exceeded" -> LimitType.GLOBAL
                "local_limit_exceeded" -> LimitType.LOCAL
                else -> throw IllegalStateException()
            }
    }

    enum class LimitType {
        LOCAL, GLOBAL
    }
}

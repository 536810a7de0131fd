/*
 * Converts one decoded ChannelModel into a Channel, or null when id or name is empty. Every
 * optional field gets a fallback: a placeholder URL, a slug made from the name, UNKNOWN access,
 * category -1 and position Int.MAX_VALUE.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel.mapper

import pl.wp.qualano.data.entity.AccessStatus
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel.model.ChannelModel
import app.core.minutesToMillis

internal class ChannelModelToChannelMapper : BaseMapper<ChannelModel, Channel>() {

    override fun mapOrReturnNull(from: ChannelModel): Channel? {
        return from.filterContainsNull()?.run {
            // Examples: name "Sport TV" with no slug gives "sport-tv"; categories [null, 3, 7]
            // give 3, and null or all-null give -1; position "abc" gives Int.MAX_VALUE; a dai
            // provider of "" gives no Dai.
            Channel(
                id = id!!,
                name = name!!,
                thumbnail = thumbnail ?: "emptyUrl",
                thumbnailWithBackground = thumbnailWithBackground ?: "emptyUrl",
                slug = slug ?: name.toSlug(),
                accessStatus = mapAccessStatus(),
                guestTimeoutInMillis = guestTimeout?.toIntOrNull()?.let { it.minutesToMillis() },
                categoryId = categories?.filterNotNull()?.firstOrNull() ?: -1,
                position = position?.toIntOrNull() ?: Int.MAX_VALUE,
                isTvFavourite = null,
                adLiteDuration = adLiteDuration,
                favourite = favourite,
                chatRoom = chatRoom,
                dai = dai?.provider?.takeIf { it.isNotEmpty() }?.let { provider ->
                    Channel.Dai(
                        provider = provider
                    )
                }
            )
        }
    }

    /**
     * Requires a non-empty id and name, which is why the !! on them above cannot throw.
     */
    private fun ChannelModel.filterContainsNull(): ChannelModel? {
        return when {
            id.isNullOrEmpty() -> null
            name.isNullOrEmpty() -> null
            else -> this
        }
    }

    /**
     * Matching is exact and case-sensitive, so "Free" or a null status becomes UNKNOWN.
     */
    private fun ChannelModel.mapAccessStatus(): AccessStatus {
        return when (accessStatus) {
            "subscribed" -> AccessStatus.SUBSCRIBED
            "free" -> AccessStatus.FREE
            "unsubscribed" -> AccessStatus.UNSUBSCRIBED
            else -> AccessStatus.UNKNOWN
        }
    }

    private fun String.toSlug(): String = this.lowercase().replace(" ", "-")
}

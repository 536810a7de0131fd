/*
 * Turns a stored ChannelDbModel into a domain Channel. It first loads the favourite flag from the
 * extended table. It then rejects models that lack an id, name or position, and fills defaults for
 * the other absent fields.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.channel.mapper

import pl.wp.qualano.data.entity.AccessStatus
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel.model.ChannelDbModel

class ChannelDbModelToChannelMapper : BaseMapper<ChannelDbModel, Channel>() {

  // Returns the model only when its id, name and position are set
  private fun filterContainsNull(value: ChannelDbModel): ChannelDbModel? {
    // An empty id or name fails the check, but position 0 passes, since only null is tested.
    return value.id
        ?.takeIf { it.isNullOrEmpty().not() }
        ?.takeIf { value.name.isNullOrEmpty().not() }
        ?.takeIf { value.position != null }
        ?.let { value }
  }

  private fun toSlug(name: String): String {
    // For example "Sports News" becomes "sports-news", and other characters are kept.
    return name.lowercase().replace(" ", "-")
  }

  override fun mapOrReturnNull(from: ChannelDbModel): Channel? {
    from.loadIsFavourite()
    return filterContainsNull(from)?.let {
      with(it) {
        // The non-null assertions rely on the filter above; absent texts become empty strings and
        // a missing categoryId becomes -1.
        Channel(
            id = id!!,
            name = name!!,
            thumbnail = thumbnail ?: String(),
            thumbnailWithBackground = thumbnailWithBackground ?: String(),
            slug = slug ?: toSlug(it.name!!),
            accessStatus = AccessStatus.valueOf(accessStatus ?: String()),
            guestTimeoutInMillis = guestTimeout,
            categoryId = categoryId ?: -1,
            position = position!!,
            isTvFavourite = it.isTvFavourite == true,
            adLiteDuration = adLiteDuration,
            chatRoom = chatRoom,
            dai = Channel.Dai(daiProvider ?: String())
        )
      }
    }
  }
}

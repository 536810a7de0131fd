/*
 * Writes a domain Channel into a ChannelDbModel for storage. It keeps accessStatus as the enum
 * name so the reverse mapper can read it back with valueOf.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.channel.mapper

import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel.model.ChannelDbModel

class ChannelToChannelDbModelMapper : BaseMapper<Channel, ChannelDbModel>() {
  /**
   * Never returns null; a Channel without dai stores a null daiProvider.
   */
  override fun mapOrReturnNull(from: Channel): ChannelDbModel? {
    return ChannelDbModel(
        id = from.id,
        name = from.name,
        thumbnail = from.thumbnail,
        thumbnailWithBackground = from.thumbnailWithBackground,
        slug = from.slug,
        accessStatus = from.accessStatus.name,
        guestTimeout = from.guestTimeoutInMillis,
        categoryId = from.categoryId,
        position = from.position,
        adLiteDuration = from.adLiteDuration,
        chatRoom = from.chatRoom,
        daiProvider = from.dai?.provider,
        isTvFavourite = from.isTvFavourite
    )
  }
}

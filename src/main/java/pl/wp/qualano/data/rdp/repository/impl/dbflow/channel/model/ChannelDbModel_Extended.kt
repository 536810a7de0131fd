/*
 * Holds one channel's favourite flag, keyed by the channel id and linked to its ChannelDbModel.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.channel.model

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel

data class ChannelDbModel_Extended(
    var id: String? = String(),
    var channel: ChannelDbModel? = null,
    var isFavourite: Boolean? = null
) : BaseRXModel() {}

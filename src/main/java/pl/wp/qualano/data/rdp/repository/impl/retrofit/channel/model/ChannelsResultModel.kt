/*
 * Holds a channel list response together with any API errors; both lists are nullable, so either
 * may be missing after parsing.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel.model

import pl.wp.qualano.data.rdp.repository.base.retrofit.model.ApiErrorModel
import pl.wp.qualano.data.rdp.repository.base.retrofit.model.ApiResponseModel

data class ChannelsResultModel(
        val channels: List<ChannelModel>?,
        override val errors: List<ApiErrorModel>?): ApiResponseModel()

/*
 * Holds a channel package list response with any API errors; both fields default to null, so an
 * empty instance can be built without arguments.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package.model

import pl.wp.qualano.data.rdp.repository.base.retrofit.model.ApiErrorModel
import pl.wp.qualano.data.rdp.repository.base.retrofit.model.ApiResponseModel

data class ChannelPackageResultModel(
        val packages: List<ChannelPackageModel>? = null,
        override val errors: List<ApiErrorModel>? = null
): ApiResponseModel()

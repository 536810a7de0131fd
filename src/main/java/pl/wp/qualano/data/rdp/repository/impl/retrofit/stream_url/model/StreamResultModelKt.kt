/*
 * Defines the stream type strings and the DRM key. StreamResultModel matches the short dash and
 * hls values as substrings.
 */
@file:JvmName("StreamResultModelKt")

package pl.wp.qualano.data.rdp.repository.impl.retrofit.stream_url.model

const val HLS_STREAM_TYPE = "hls@live:abr"
const val DASH_STREAM_TYPE = "dash@live:abr"

const val DASH_CUSTOM_STREAM_TYPE = "dash"
const val HLS_CUSTOM_STREAM_TYPE = "hls"

const val DRM_SERVER_WIDEVINE = "widevine"

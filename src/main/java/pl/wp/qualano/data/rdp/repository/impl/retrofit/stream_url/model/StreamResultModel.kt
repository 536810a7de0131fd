/*
 * Models the full stream URL response and picks from it the stream variant to play and the
 * Widevine license URL. streamProvider asks getStreamForTypeIfExists for dash first, then hls, and
 * both searches run over getStreams. channelSwitchRestriction is marked transient, so Gson skips
 * it by default.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.stream_url.model

import android.net.Uri

import com.google.gson.annotations.SerializedName

import pl.wp.qualano.data.rdp.repository.impl.retrofit.stream_url.model.meta_data.ChannelSwitchRestrictionModel

import app.core.Endpoints

data class StreamResultModel(
    @SerializedName("distractUser") val distractUser: DistractUserModel?,
    @SerializedName("heartbeat") val heartbeat: HeartbeatModel?,
    @SerializedName("stream_channel") val stream: StreamModel?,
    @SerializedName("token") val token: String?,
    @Transient val channelSwitchRestriction: ChannelSwitchRestrictionModel?
) {

    // Prefers a DASH stream, falls back to HLS
    val streamProvider: StreamInstanceModel?
        get() = getStreamForTypeIfExists(DASH_CUSTOM_STREAM_TYPE) ?: getStreamForTypeIfExists(HLS_CUSTOM_STREAM_TYPE)

    private fun getStreamForTypeIfExists(streamType: String): StreamInstanceModel? {
        // Types are matched by substring, so "dash@live:abr" counts as dash. Only the first match
        // is checked: if it has no URLs the result is null, and later matches are not tried.
        return getStreams().firstOrNull { it.type?.contains(streamType) == true }?.let {
            if (it.urls.isNullOrEmpty()) null else it
        }
    }

    private fun getStreams(): List<StreamInstanceModel> {
        // A non-null customStreams replaces streams entirely, even when it is empty.
        return (stream?.customStreams ?: stream?.streams ?: emptyList()).filterNotNull()
    }

    fun getWidevineServer(): String? {
        // A null drms map or a missing widevine entry gives null. Otherwise the path, with its
        // leading slash stripped, goes under Endpoints.pilotHost over https.
        return stream?.drmServers?.get(DRM_SERVER_WIDEVINE)?.run {
            Uri.Builder()
                .authority(Endpoints.pilotHost)
                .scheme("https")
                .appendEncodedPath(this.removePrefix("/"))
                .build()
                .toString()
        }
    }
}

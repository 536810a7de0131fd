/*
 * Wraps the optional video session sent with a config response.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_config.model

import pl.wp.qualano.data.rdp.specification.impl.retrofit.video_session.VideoSession

data class GalverexConfigModel(
    val videoSession: VideoSession?
)

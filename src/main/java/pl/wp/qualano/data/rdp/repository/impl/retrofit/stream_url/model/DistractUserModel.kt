/*
 * Carries the distractUser object of the stream response as two Long values.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.stream_url.model

data class DistractUserModel(
    val since: Long,
    val interval: Long
)

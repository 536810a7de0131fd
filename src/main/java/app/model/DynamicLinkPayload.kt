package app.model

/**
 * The JSON "payload" extra of a dynamic link; channel is the id of the channel to start with.
 */
data class DynamicLinkPayload(val channel: String? = null)

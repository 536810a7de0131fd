/*
 * Immutable state for the limit-exceeded dialog, whose defaults mean no channel name or logo, no
 * active streams, chat unavailable and a LOCAL limit type.
 */
package pl.wp.qualano.viper.multiroom

import pl.wp.qualano.data.entity.ActiveStream
import pl.wp.qualano.exception.MultiroomLimitExceededException

data class MultiRoomLimitExceededUiState(
    val channelName: String = "",
    val channelLogoUrl: String = "",
    val activeStreams: List<ActiveStream> = emptyList(),
    val isChatAvailable: Boolean = false,
    val limitType: MultiroomLimitExceededException.LimitType = MultiroomLimitExceededException.LimitType.LOCAL,
)

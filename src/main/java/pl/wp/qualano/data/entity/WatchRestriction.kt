/*
 * Serializable watch restriction settings, off by default. Both popup delays pass through
 * CustomDurationSerializer. When absent they fall back to 10 seconds for the first popup and 1
 * minute for later ones.
 */
package pl.wp.qualano.data.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.serialization.CustomDurationSerializer
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

@Serializable
@SerialName("watch_restriction")
data class WatchRestriction(
    val enabled: Boolean = false,
    @Serializable(with = CustomDurationSerializer::class)
    val firstTimeToShowPopup: Duration = 10.seconds,
    @Serializable(with = CustomDurationSerializer::class)
    val nextTimeToShowPopup: Duration = 1.minutes,
)

/*
 * Turns player events into a Cvimp clip event once every condition of the captured cvcpm ad
 * extensions has completed. Only video-source-initialized events count, and each one restarts the
 * wait through switchMapMaybe, which cancels any previous wait. Three mutable fields carry state
 * between those events: whether an ad clip was seen, whether extensions were captured, and the
 * captured list. This state is shared by every subscription to the returned stream.
 */
package pl.wp.player.ads

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import pl.wp.player.PlayerEvent
import pl.wp.player.PlayerEventType
import pl.wp.player.api.ads.impl.wptv.AdExtension
import pl.wp.player.model.ClipEvent

internal class VastExtensionManager(
    private val cvcpmExtensionConditionWatcher: CvcpmExtensionConditionWatcher,
) {
    private var extensions: List<AdExtension> = emptyList()
    private var conditionsMet = false
    private var extensionsCaptured = false

    fun observeCvcpmClipEvents(
        playerEvents: Observable<PlayerEvent>,
        adExtensions: Single<List<AdExtension>>,
    ): Observable<ClipEvent> =
        trackCvcpmExtensionConditions(cvcpmExtensionConditionWatcher, playerEvents, adExtensions)

    /**
     * Keeps only extensions whose type is exactly "cvcpm"; the Single still emits, possibly an
     * empty list.
     */
    private fun Single<List<AdExtension>>.filterCvcpmExtensions() = map { list -> list.filter { it.type == "cvcpm" } }

    private fun PlayerEvent.isVideoSourceInitialized() = type == PlayerEventType.VIDEO_SOURCE_INITIALIZING_FINISHED

    private fun trackCvcpmExtensionConditions(
        cvcpmExtensionConditionWatcher: CvcpmExtensionConditionWatcher,
        playerEvents: Observable<PlayerEvent>,
        adExtensions: Single<List<AdExtension>>,
    ) = playerEvents.observeOn(Schedulers.io())
        .filter { it.isVideoSourceInitialized() }
        .switchMapMaybe { event ->
            // A non-ad clip after an ad clears the captured extensions
            if (!event.isAd && conditionsMet) {
                conditionsMet = false
                extensionsCaptured = false
                extensions = emptyList()
            }
            // Records that an ad clip was seen, so the next non-ad clip triggers the reset above.
            if (event.isAd && !conditionsMet) {
                conditionsMet = true
            }
            // adExtensions is resubscribed for each qualifying event, but its list is stored only
            // on an ad clip before anything has been captured.
            adExtensions.filterCvcpmExtensions().toMaybe()
                .flatMap { extensions ->
                    if (extensions.isNotEmpty() && event.isAd && !extensionsCaptured) {
                        // Capture happens once per run of ad clips: later ad clips reuse this list
                        // until a non-ad clip clears it.
                        this.extensions = extensions
                        extensionsCaptured = true
                    }
                    // Cvimp is emitted once all conditions complete; with no captured extensions it is never emitted
                    val watchConditions = this.extensions
                        .map { extension ->
                            cvcpmExtensionConditionWatcher.awaitExtensionConditions(extension)
                        }
                        .ifEmpty { listOf(Completable.never()) }
                    // merge completes only when every watcher completes, so with two extensions
                    // both sets of conditions must finish before the single Cvimp is emitted; an
                    // error from any watcher errors the stream.
                    Completable.merge(watchConditions).toSingleDefault(ClipEvent.Cvimp).toMaybe()
                }
        }
}

/*
 * Wraps another GetPurchasedVods and merges each fresh result into a list held in a state flow.
 * The stored list is then updated to the merged one. Because of this, a VOD returned once stays in
 * later results even if the wrapped source stops returning it.
 */
package pl.wp.qualano.viper.androidtv.purchased_vods

import kotlinx.coroutines.flow.MutableStateFlow
import pl.wp.qualano.data.entity.vod.GalverexVod

// Keeps the purchases fetched during this runtime and returns them together with newly fetched ones.
class GetVodsPurchasedWithinRuntime(
    private val getPurchasedVods: GetPurchasedVods,
) : GetPurchasedVods {

    /**
     * Holds the merged list between calls and starts empty.
     */
    private val vodsFlow = MutableStateFlow(emptyList<GalverexVod>())

    override suspend operator fun invoke(): List<GalverexVod> {
        // Stored items come first, so on a repeated id the stored instance wins; stored [A(id1)]
        // plus fetched [A'(id1), B(id2)] gives [A, B].
        return withIdentityDistinct(vodsFlow.value + getPurchasedVods.invoke()).also { vods ->
            vodsFlow.emit(vods)
        }
    }

    private fun withIdentityDistinct(vods: Iterable<GalverexVod>): List<GalverexVod> {
        return buildList {
            // Ids are compared with equals and hashCode, and the first occurrence is kept.
            val distinctSet = hashSetOf<Any>()

            vods.forEach { vod ->
                if (distinctSet.add(vod.id)) {
                    add(vod)
                }
            }
        }
    }
}

/*
 * Models TVOD details as either Loading or a Success snapshot visible only within the module.
 * Success embeds its own SimilarTvodsState, so details can be shown while similar titles are still
 * idle. playableUntilTimestamp may be null.
 */
package tvod.state

import pl.wp.qualano.tvod_details.model.SupportedDevice
import pl.wp.qualano.tvod_details.model.TVODDetails

internal sealed class TvodDetailsState {
    data object Loading : TvodDetailsState()
    data class Success(
        val details: TVODDetails,
        val similarTVODsState: SimilarTvodsState,
        val isPlayable: Boolean,
        val playableUntilTimestamp: Long?,
        val isFetching: Boolean,
        val supportedDevices: List<SupportedDevice>,
        val shouldDisplayAgreementErrorDialog: Boolean,
    ) : TvodDetailsState()
}

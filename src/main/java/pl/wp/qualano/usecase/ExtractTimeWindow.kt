/*
 * Returns the promo time window held in remote config data; ShouldShowLitePromoScreenUseCase reads
 * its endDate.
 */
package pl.wp.qualano.usecase

import model.RemoteConfigData
import pl.wp.qualano.data.entity.ZalriNiaPromoTimeWindow

internal object ExtractTimeWindow : (RemoteConfigData) -> ZalriNiaPromoTimeWindow {
    override fun invoke(remoteConfigData: RemoteConfigData) = remoteConfigData.zalriNiaPromoTimeWindow
}

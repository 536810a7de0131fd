/*
 * Saves the user's cellular data choice into the stored Settings2 record through the repository.
 */
package pl.wp.qualano.viper.cellular_usage

import cellularusage.CellularUsageContract
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.settings.SettingsSpecification
import app.model.Settings2
import io.reactivex.Completable
import app.ui2.BaseInteractor

class CellularUsageInteractor(
    private val settingsRepository: Repository<Settings2>,
    private val settingsSpecification: SettingsSpecification) : CellularUsageContract, BaseInteractor() {

    /**
     * Reads the first record matching the specification, copies it with only
     * isCellularUsageAllowed changed, and writes it back, so every other setting keeps its stored
     * value. If the read fails or yields no record, update is not called.
     */
    override fun saveCellularUsagePermission(
        isPermissionGranted: Boolean
    ): Completable = settingsRepository.first(settingsSpecification)
        .map { it.copy(isCellularUsageAllowed = isPermissionGranted) }
        .flatMapCompletable { settingsRepository.update(it) }

}

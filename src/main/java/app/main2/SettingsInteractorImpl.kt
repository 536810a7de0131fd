/*
 * Supplies settings by passing the injected specification to the repository's first query; the
 * presenter calls it once for each distinct connection event.
 */
package app.main2

import app.model.Settings2

import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.settings.SettingsSpecification

import io.reactivex.Observable

import app.ui2.BaseInteractor

class SettingsInteractorImpl(private val settingsRepository: Repository<Settings2>,
                             private val settingsSpecification: SettingsSpecification
) : BaseInteractor(),
    SettingsInteractor2 {

    override fun getSettings(): Observable<Settings2> = settingsRepository.first(settingsSpecification)

}

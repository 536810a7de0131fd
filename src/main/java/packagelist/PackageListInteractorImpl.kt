/*
 * Interactor for the TV package list that delegates to a package query and a features use case.
 */
package packagelist

import app.ui2.BaseInteractor
import eldalia.EldaLiaQuery
import pl.wp.qualano.viper.androidtv._util.usecase.ChannelPackageFeaturesUseCase

class PackageListInteractorImpl(
    private val eldaLia: EldaLiaQuery,
    private val packageFeatures: ChannelPackageFeaturesUseCase
) : BaseInteractor(), PackageListInteractor {

    /**
     * Only the query stream's first emission is taken; if the stream completes empty, the Single
     * fails instead of waiting.
     */
    override fun loadEldaLia() = eldaLia().firstOrError()

    override fun loadPackageSelections() = packageFeatures.loadAllFeatures()
}

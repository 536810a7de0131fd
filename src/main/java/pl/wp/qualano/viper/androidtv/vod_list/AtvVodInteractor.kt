/*
 * Supplies the VOD list presenter with sections for a category slug and a live stream of available
 * TVODs. One slug is answered locally by wrapping the purchased VODs in a single VODS section
 * titled by the injected provider. Every other slug goes through the section repository, using a
 * specification built from that slug. The TVOD list is bridged from a coroutine Flow to RxJava.
 */
package pl.wp.qualano.viper.androidtv.vod_list

import app.ui2.BaseInteractor
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.rxSingle
import pl.wp.qualano.data.entity.vod.GalverexSection
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.galverex_section.GalverexSectionSpecification
import pl.wp.qualano.viper.androidtv.purchased_vods.GetPurchasedVods
import app.raldanor.TvodRepository
import app.tornetro.AvailableTvod

class AtvVodInteractor(
    private val galverexSectionRepository: Repository<GalverexSection>,
    private val specificationFactory: GalverexSectionSpecification.Factory,
    private val availableVodsService: TvodRepository,
    private val getPurchasedVods: GetPurchasedVods,
    private val purchasedVodsSectionName: SectionTitleProvider
) : BaseInteractor(), VodListInteractor {

    /**
     * Null values from the repository flow are skipped, so subscribers only ever receive non-null
     * lists.
     */
    override fun getAvailableTvods(): Observable<List<AvailableTvod>> =
        availableVodsService.availableTvods.filterNotNull().asObservable()

    /**
     * Only the first repository emission is used; if the query completes without emitting,
     * firstOrError fails with NoSuchElementException.
     */
    override fun getSections(slug: String): Single<List<GalverexSection>> {
        return when (slug) {
            // Purchased films are built locally as a single section instead of being queried
            "kupione-filmy" -> rxSingle {
                listOf(
                    GalverexSection(
                        name = purchasedVodsSectionName.value,
                        contentType = GalverexSection.ContentType.VODS,
                        vods = getPurchasedVods(),
                        mainCategory = null
                    )
                )
            }

            else -> galverexSectionRepository.query(specificationFactory.create(slug)).firstOrError()
        }
    }
}

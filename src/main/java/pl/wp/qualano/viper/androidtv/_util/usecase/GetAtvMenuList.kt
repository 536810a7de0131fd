/*
 * Builds the Android TV menu, first emitting a fixed default list and then a list loaded from the
 * repository. The remote list is filtered by whether the user has purchased VODs.
 * getRemoteMenuItems zips the repository result with that check and passes the pair to
 * filterMenuItems, and getMenuItems concatenates both sources on the io scheduler.
 */
package pl.wp.qualano.viper.androidtv._util.usecase

import app.galverex.model.GalverexMenuItem
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.atv_menu.AllGalverexMenuSpecification
import pl.wp.qualano.viper.androidtv.main.AtvDefaultMenuItemTag
import pl.wp.qualano.viper.androidtv.main.MenuItem2
import pl.wp.qualano.viper.androidtv.purchased_vods.CheckUserHasPurchasedVods

class GetAtvMenuList @Inject constructor(
    private val galverexMenuRepository: Repository<GalverexMenuItem>,
    private val galverexMenuSpecification: AllGalverexMenuSpecification,
    private val checkUserHasPurchasedVods: CheckUserHasPurchasedVods
) {

    private fun filterMenuItems(pair: Pair<List<GalverexMenuItem>, Boolean>): List<MenuItem2> {
        // pair.second is the purchased-VOD flag, and when it is false, items with the slug
        // kupione-filmy are removed. An item with an empty slug is kept only if its id matches an
        // AtvDefaultMenuItemTag id. For example, id 2 with an empty slug becomes a DefaultMenuItem
        // only if some tag has id 2, and any item with a non-empty slug becomes a VodMenuItem.
        return pair.first
            .run {
                if (pair.second) {
                    this
                } else {
                    // usunąć wszystkie Kupione filmy jeśli user nie ma kupionych filmów
                    filterNot { it.slug == "kupione-filmy" }
                }
            }
            .mapNotNull {
                if (it.slug.isEmpty()) {
                    // usunąć z listy wszystkie pozycje RDP które nie są zdefiniowane w AtvDefaultMenuItemTag
                    if (AtvDefaultMenuItemTag.values().any { tag -> tag.id == it.id }) {
                        MenuItem2.DefaultMenuItem(id = it.id, name = it.name)
                    } else {
                        null
                    }
                } else {
                    MenuItem2.VodMenuItem(id = it.id, name = it.name, slug = it.slug)
                }
            }
    }

    fun getDefaultMenuItems(): List<MenuItem2> = listOf(
        MenuItem2.DefaultMenuItem(0, "Telewizja"),
        MenuItem2.DefaultMenuItem(1, "Program TV"),
        MenuItem2.VodMenuItem(3, "Filmy", "filmy"),
        MenuItem2.VodMenuItem(4, "Seriale", "seriale"),
        MenuItem2.VodMenuItem(5, "Sport", "sport"),
        MenuItem2.VodMenuItem(6, "Programy", "programy"),
        MenuItem2.VodMenuItem(7, "Dla dzieci", "dla-dzieci"),
        MenuItem2.DefaultMenuItem(2, "Ustawienia")
    )

    fun getRemoteMenuItems(): Single<List<MenuItem2>> {
        // The repository stream must emit exactly one list; an empty stream or more than one item
        // makes this Single fail.
        val menuItems = galverexMenuRepository
            .query(galverexMenuSpecification)
            .singleOrError()

        // A failed check counts as no purchases, so the purchased-films entry is hidden rather
        // than the whole menu failing.
        val userVodsChecker = rxSingle { checkUserHasPurchasedVods() }
            .onErrorReturnItem(false)

        return Singles.zip(menuItems, userVodsChecker)
            .map { filterMenuItems(it) }
    }

    fun getMenuItems(): Observable<List<MenuItem2>> {
        // Defaults come first so a menu appears at once; if the remote call fails, its error
        // follows the defaults. distinct drops the remote list when it equals the default list.
        return Single.concat(
            Single.just(getDefaultMenuItems()),
            getRemoteMenuItems()
        )
            .subscribeOn(Schedulers.io())
            .toObservable()
            .distinct()
    }
}

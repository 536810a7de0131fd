/*
 * Resolves which loaded channel packages grant access to a VOD item. The item's own package ids
 * are used, and episodes also add the ids of their season and serial. Channel packages are then
 * kept only if their id appears in that combined list.
 */
package pl.wp.qualano.viper.androidtv._util.usecase

import ic.Observable
import ic.Single
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.entity.vod.GalverexVod
import tk.EldaLiaLoader
import vc.Singles

class GetAtvVodPackages(
    private val loadChannelsPackages: EldaLiaLoader,
    private val getAtvVodDetails: GetAtvVodDetails,
    private val getAtvSeasonPackageIds: GetAtvSeasonPackageIds
) {
    /**
     * Pairs the first package list from the loader with the id list and takes the first zipped
     * result, so later loader emissions are ignored.
     */
    fun getVodEldaLia(vod: GalverexVod): Single<List<ChannelPackage>> =
        Observable.zip(
            loadChannelsPackages.invoke(),
            getVodPackageIds(vod).toObservable()
        ) { packages: List<ChannelPackage>, packageIds: List<Int> ->
            packages.filterByPackageIds(packageIds)
        }.firstOrError()

    // Episodes also carry the package ids of their season and serial
    fun getVodPackageIds(vod: GalverexVod): Single<List<Int>> = when (vod.type) {
        // Concatenation keeps duplicates, so [1] + [1, 2] + [3] gives [1, 1, 2, 3]. The filter's
        // any() makes the duplicates harmless.
        GalverexVod.Type.EPISODE ->
            Singles.zip(
                Single.just(vod.packageIds),
                getSeasonPackageIds(vod),
                getSerialPackageIds(vod)
            ) { ids1, ids2, ids3 -> ids1 + ids2 + ids3 }
        else ->
            Single.just(vod.packageIds)
    }

    private fun getSeasonPackageIds(vod: GalverexVod): Single<List<Int>> =
        when (val season = vod.season) {
            // An episode with no season contributes no season ids, only its own ids and the
            // serial's.
            null -> Single.just(emptyList())
            else -> getAtvSeasonPackageIds.loadSeasonPackageIds(vod.serialId, season.id)
        }

    private fun getSerialPackageIds(vod: GalverexVod): Single<List<Int>> =
        getAtvVodDetails(vod.serialId)
            .map { it.packageIds }

    private fun List<ChannelPackage>.filterByPackageIds(packageIds: List<Int>): List<ChannelPackage> =
        filter { channelPackage -> packageIds.any { it == channelPackage.id } }
}

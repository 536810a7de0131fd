/*
 * Returns the channel packages that apply to one Vod. getEldaLia zips the loaded packages with the
 * Vod's package ids, then keeps only the packages whose id appears in that list. For episodes, the
 * id list combines three sources: the episode's own ids, the season's ids, and the ids from
 * fetched Vod details. The result is a Single built from the first zipped pair.
 */
package pl.wp.qualano.viper.androidtv._util.usecase

import eldalia.EldaLiaQuery
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.entity.vod.GalverexVod

/**
 * Process of loading channel packages for Vod Player is following:
 * - load channel packages
 * - load package ids associated with Vod (for episodes we need to load package ids from season response)
 * - filter channel packages based on loaded packages ids to get only packages valid for Vod
 *
 */
class VodEldaLiaUseCase(
    private val loadChannelsPackages: EldaLiaQuery,
    private val getAtvVodDetails: GetAtvVodDetailsUseCase,
    private val getAtvSeasonPackageIds: SeasonIdsUseCase,
) {
    /**
     * zip pairs the first emission of each source, and firstOrError keeps only that pair; it fails
     * if the package stream completes without emitting.
     */
    fun getEldaLia(vod: GalverexVod): Single<List<ChannelPackage>> {
        val eldaLia =
            loadChannelsPackages()
        val packageIds = getPackageIds(vod)
        return Observable.zip(
            eldaLia,
            packageIds.toObservable(),
            ::combineEldaLia
        ).firstOrError()
    }

    private fun combineEldaLia(
        eldaLia: List<ChannelPackage>, vodPackages: List<Int>
    ) = filterByPackageIds(eldaLia, vodPackages)

    private fun getPackageIds(vod: GalverexVod): Single<List<Int>> {
        // Example for an episode: own ids [1], season ids [2] and detail ids [1, 3] give [1, 2, 1,
        // 3]. Duplicates are kept, which is harmless because filtering only checks membership.
        return if (vod.type == GalverexVod.Type.EPISODE) {
            Singles.zip(
                Single.just(vod.packageIds),
                getSeasonPackageIds(vod),
                getVodPackageIds(vod)
            ) { vodPackageIds, seasonIds, packageIds ->
                vodPackageIds + seasonIds + packageIds
            }
        } else {
            Single.just(vod.packageIds)
        }
    }

    /**
     * A Vod without a season yields an empty list, so the episode zip still completes.
     */
    private fun getSeasonPackageIds(vod: GalverexVod): Single<List<Int>> {
        val result =
            vod.season
                ?.let { getAtvSeasonPackageIds.loadSeasonIds(vod.serialId, it.id) }
        return result
            ?: Single.just(emptyList())
    }

    /**
     * Details are requested by serialId and type, and their packageIds are taken from the returned
     * Vod.
     */
    private fun getVodPackageIds(vod: GalverexVod): Single<List<Int>> =
        getAtvVodDetails.getVodDetails(vod.serialId, vod.type).map { extractPackageIds(it) }

    private fun filterByPackageIds(
        eldaLia: List<ChannelPackage>,
        packageIds: List<Int>
    ): List<ChannelPackage> {
        // Keeps packages in their loaded order. Example: packages 1, 2, 5 with ids [1, 3] give
        // only package 1.
        return eldaLia.filter { channelPackage ->
            packageIds.any { it == channelPackage.id }
        }
    }

    private companion object {
        private fun extractPackageIds(vod: GalverexVod): List<Int> {
            return vod.packageIds
        }
    }
}

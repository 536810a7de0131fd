/*
 * Decides which actions a VOD details screen offers: play, buy or go to seasons. buildActions
 * first asks whether the user may access the item, then branches on its type. Each branch starts
 * from a new empty list, which helper extensions mutate in place and pass along as a Single.
 * Buying is offered only when the item has packages, and an episode without its own packages takes
 * its access from its serial.
 */
package pl.wp.qualano.viper.androidtv._util.usecase

import app.core.flatMapConditionally
import app.core.justSingle
import app.core.pairSingleOrErrorWithEvent
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.viper.androidtv.vod_details.VodDetailsAction
import pl.wp.qualano.viper.androidtv.vod_details.VodDetailsAction.BuyAction
import pl.wp.qualano.viper.androidtv.vod_details.VodDetailsAction.GoToSeasonsAction
import pl.wp.qualano.viper.androidtv.vod_details.VodDetailsAction.PlayAction
import io.reactivex.Single

class VodActionsUseCase(
    private val isAtvVodAvailableForUser: VodAvailabilityUseCase,
    private val getAtvVodDetails: GetAtvVodDetailsUseCase,
    private val getAtvVodPackages: VodEldaLiaUseCase
) {
    /**
     * Example: a movie the user cannot access that has packages yields [BuyAction], with access it
     * yields [PlayAction], and an OTHER item yields an empty list.
     */
    fun buildActions(galverexVod: GalverexVod): Single<MutableList<VodDetailsAction>> {
        return isAtvVodAvailableForUser.isVodAvailableForUser(galverexVod)
            .flatMap { hasAccess ->
                when (galverexVod.type) {
                    GalverexVod.Type.VOD,
                    GalverexVod.Type.PROGRAMME -> buildMovieActions(hasAccess, galverexVod)
                    GalverexVod.Type.EPISODE -> buildEpisodeActions(hasAccess, galverexVod)
                    GalverexVod.Type.SERIAL -> buildSerialActions(hasAccess, galverexVod)
                    GalverexVod.Type.OTHER -> emptyActions()
                }
            }
    }

    /**
     * GoToSeasonsAction is appended last, after the conditional package step.
     */
    private fun buildSerialActions(hasAccess: Boolean, serial: GalverexVod): Single<MutableList<VodDetailsAction>> {
        return emptyActions()
            .flatMapConditionally({ !hasAccess }) { it.buildPackageActions(serial) }
            .flatMap { it.addAction(GoToSeasonsAction) }
    }

    private fun buildMovieActions(hasAccess: Boolean, movie: GalverexVod): Single<MutableList<VodDetailsAction>> {
        return emptyActions()
            .flatMap { actions -> actions.buildAccessActions(hasAccess, movie) }
    }

    private fun buildEpisodeActions(hasAccess: Boolean, episode: GalverexVod): Single<MutableList<VodDetailsAction>> {
        return emptyActions()
            .flatMap { actions ->
                // Without own packages the access is decided by the episode's serial
                if (episode.packageIds.isNotEmpty()) actions.buildAccessActions(hasAccess, episode)
                else actions.getSeasonActions(episode.serialId, episode.type)
            }
            .flatMap { episodeActions -> episodeActions.addAction(GoToSeasonsAction) }
    }

    private fun MutableList<VodDetailsAction>.getSeasonActions(
        serialId: Int,
        type: GalverexVod.Type
    ): Single<MutableList<VodDetailsAction>> {
        return getAtvVodDetails.getVodDetails(serialId, type)
            .flatMap { serial -> isAtvVodAvailableForUser.isVodAvailableForUser(serial).pairSingleOrErrorWithEvent(serial) }
            .flatMap { (vod, hasAccess) -> buildAccessActions(hasAccess, vod) }
    }

    private fun MutableList<VodDetailsAction>.buildAccessActions(
        hasAccess: Boolean,
        vod: GalverexVod
    ): Single<MutableList<VodDetailsAction>> {
        // With access, only PlayAction is added; buying is considered only when access is missing.
        return if (hasAccess) addAction(PlayAction)
        else buildPackageActions(vod)
    }

    /**
     * The explicit type argument keeps the empty list typed as MutableList<VodDetailsAction>, and
     * a new list per call keeps separate buildActions calls from sharing state.
     */
    private fun emptyActions(): Single<MutableList<VodDetailsAction>> =
        Single.just<MutableList<VodDetailsAction>>(mutableListOf())

    // Applies the mapper only when the condition source emits true, otherwise passes the value on
    private fun <T : Any> Single<T>.flatMapWhen(
        conditionSource: Single<Boolean>,
        mapper: (T) -> Single<T>
    ): Single<T> {
        return flatMap { conditionSource.pairSingleOrErrorWithEvent(it) }
            .flatMap { (value, condition) -> if (condition) mapper(value) else Single.just(value) }
    }

    private fun MutableList<VodDetailsAction>.buildPackageActions(
        galverexVod: GalverexVod
    ): Single<MutableList<VodDetailsAction>> {
        return justSingle()
            .flatMapWhen(hasPackages(galverexVod)) { addAction(BuyAction) }
    }

    private fun MutableList<VodDetailsAction>.addAction(action: VodDetailsAction): Single<MutableList<VodDetailsAction>> {
        // Mutates the receiver in place and emits the same instance, so every step in a chain
        // works on one list.
        add(action)
        return Single.just(this)
    }

    /**
     * Any non-empty package list counts, and an error from the package lookup propagates to the
     * caller's Single.
     */
    fun hasPackages(galverexVod: GalverexVod): Single<Boolean> =
        getAtvVodPackages.getEldaLia(galverexVod)
            .map { packages -> packages.isNotEmpty() }
}

package pl.wp.qualano.viper.androidtv._util.usecase

import core.flatMapConditionally
import core.justSingle
import core.prependedWith
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.viper.androidtv.vod_details.VodDetailsAction
import pl.wp.qualano.viper.androidtv.vod_details.VodDetailsAction.BuyAction
import pl.wp.qualano.viper.androidtv.vod_details.VodDetailsAction.GoToSeasonsAction
import pl.wp.qualano.viper.androidtv.vod_details.VodDetailsAction.PlayAction
import xk.x_2

/**
 * Picks the detail-screen actions for a vod from its type and whether the current user can access
 * it.
 */
class VodActionsUseCase(
    private val isAtvVodAvailableForUser: VodAvailabilityUseCase,
    private val getAtvVodDetails: GetAtvVodDetailsUseCase,
    private val getAtvVodPackages: VodEldaLiaUseCase
) {
    /**
     * The OTHER type gets no actions at all, whatever the access result is.
     */
    fun buildActions(galverexVod: GalverexVod): x_2<MutableList<VodDetailsAction>> {
        return isAtvVodAvailableForUser.isVodAvailableForUser(galverexVod)
            .t { hasAccess ->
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
     * A serial always ends with GoToSeasonsAction, and never gets PlayAction; BuyAction may come
     * before it only when the user lacks access.
     */
    private fun buildSerialActions(hasAccess: Boolean, serial: GalverexVod): x_2<MutableList<VodDetailsAction>> {
        return emptyActions()
            .flatMapConditionally({ !hasAccess }) { it.buildPackageActions(serial) }
            .t { it.addAction(GoToSeasonsAction) }
    }

    private fun buildMovieActions(hasAccess: Boolean, movie: GalverexVod): x_2<MutableList<VodDetailsAction>> {
        return emptyActions()
            .t { actions -> actions.buildAccessActions(hasAccess, movie) }
    }

    /**
     * GoToSeasonsAction is always added last, after any play or buy action.
     */
    private fun buildEpisodeActions(hasAccess: Boolean, episode: GalverexVod): x_2<MutableList<VodDetailsAction>> {
        return emptyActions()
            .t { actions ->
                // Without own packages the access is decided by the episode's serial
                if (episode.packageIds.isNotEmpty()) actions.buildAccessActions(hasAccess, episode)
                else actions.getSeasonActions(episode.serialId, episode.type)
            }
            .t { episodeActions -> episodeActions.addAction(GoToSeasonsAction) }
    }

    /**
     * Access is checked again against the serial itself, since the episode alone cannot decide it.
     * The serial is fetched with the episode's own type, not SERIAL.
     */
    private fun MutableList<VodDetailsAction>.getSeasonActions(
        serialId: Int,
        type: GalverexVod.Type
    ): x_2<MutableList<VodDetailsAction>> {
        return getAtvVodDetails.getVodDetails(serialId, type)
            .t { serial -> isAtvVodAvailableForUser.isVodAvailableForUser(serial).prependedWith(serial) }
            .t { (vod, hasAccess) -> buildAccessActions(hasAccess, vod) }
    }

    private fun MutableList<VodDetailsAction>.buildAccessActions(
        hasAccess: Boolean,
        vod: GalverexVod
    ): x_2<MutableList<VodDetailsAction>> {
        // With access, only PlayAction is added; without it, BuyAction is added only if packages
        // exist, so the list can stay empty.
        return if (hasAccess) addAction(PlayAction)
        else buildPackageActions(vod)
    }

    /**
     * A new list is made on every call, because the builders change it in place.
     */
    private fun emptyActions(): x_2<MutableList<VodDetailsAction>> =
        x_2.A<MutableList<VodDetailsAction>>(mutableListOf())

    // Applies the mapper only when the condition source emits true, otherwise passes the value on
    private fun <T : Any> x_2<T>.flatMapWhen(
        conditionSource: x_2<Boolean>,
        mapper: (T) -> x_2<T>
    ): x_2<T> {
        // The condition source is subscribed once for each value that passes through.
        return t { conditionSource.prependedWith(it) }
            .t { (value, condition) -> if (condition) mapper(value) else x_2.A(value) }
    }

    private fun MutableList<VodDetailsAction>.buildPackageActions(
        galverexVod: GalverexVod
    ): x_2<MutableList<VodDetailsAction>> {
        return justSingle()
            .flatMapWhen(hasPackages(galverexVod)) { addAction(BuyAction) }
    }

    /**
     * The list is changed in place and then emitted again, so every later step sees the same
     * instance.
     */
    private fun MutableList<VodDetailsAction>.addAction(action: VodDetailsAction): x_2<MutableList<VodDetailsAction>> {
        add(action)
        return x_2.A(this)
    }

    /**
     * Emits false when no channel packages are found for the vod.
     */
    fun hasPackages(galverexVod: GalverexVod): x_2<Boolean> =
        getAtvVodPackages.getEldaLia(galverexVod)
            .B { packages -> packages.isNotEmpty() }
}

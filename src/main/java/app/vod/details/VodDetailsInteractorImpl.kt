/*
 * Implements the VoD details interactor by passing each call to one injected use case and
 * returning that use case's Single, so threading and error handling stay with the caller.
 */
package app.vod.details

import app.home.cards.SeasonWithEpisodeCards
import io.reactivex.Single
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.viper.androidtv._util.usecase.GetAtvVodDetailsUseCase
import pl.wp.qualano.viper.androidtv._util.usecase.SeasonsWithEpisodesUseCase
import pl.wp.qualano.viper.androidtv._util.usecase.VodAvailabilityUseCase
import pl.wp.qualano.viper.androidtv._util.usecase.VodActionsUseCase
import pl.wp.qualano.viper.androidtv._util.usecase.VodEldaLiaUseCase
import pl.wp.qualano.viper.androidtv.vod_details.VodDetailsAction
import app.ui2.BaseInteractor

/**
 * Each use case is called by exactly one override below.
 */
class VodDetailsInteractorImpl(
    private val getAtvVodDetails: GetAtvVodDetailsUseCase,
    private val getAtvVodDetailsActions: VodActionsUseCase,
    private val getAtvVodPackages: VodEldaLiaUseCase,
    private val isAtvVodAvailableForUser: VodAvailabilityUseCase,
    private val getAtvSeasonsWithEpisodesCards: SeasonsWithEpisodesUseCase
) : BaseInteractor(), VodDetailsInteractor {

    /**
     * The presenter calls this only for VoDs that isAvailableForUser reports as unavailable, and
     * it ignores empty lists.
     */
    override fun getPackages(vod: GalverexVod): Single<List<ChannelPackage>> =
        getAtvVodPackages.getEldaLia(vod)

    /**
     * The presenter calls this only for VoDs of type SERIAL or EPISODE.
     */
    override fun getSeasons(serial: GalverexVod): Single<List<SeasonWithEpisodeCards>> =
        getAtvSeasonsWithEpisodesCards.getSeasonsWithEpisodes(serial)

    override fun isAvailableForUser(vod: GalverexVod): Single<Boolean> =
        isAtvVodAvailableForUser.isVodAvailableForUser(vod)

    /**
     * The id and type are separate parameters because the view supplies them as two streams, which
     * the presenter pairs before calling this.
     */
    override fun getVod(
        vodId: Int,
        type: GalverexVod.Type
    ): Single<GalverexVod> =
        getAtvVodDetails.getVodDetails(vodId, type)

    override fun getVodActions(vod: GalverexVod): Single<List<VodDetailsAction>> =
        getAtvVodDetailsActions.buildActions(vod).map { it }

}

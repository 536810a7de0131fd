/*
 * Builds, as a Single, the ordered list of actions offered on a VOD details screen.
 * getActionsForVod checks the user's access and then branches on the VOD type. Each branch starts
 * from a new empty mutable list. Chained flatMaps append to that same instance, so the order of
 * appends is the order of the actions. Buy depends on whether packages exist. An episode with an
 * empty episodes list takes its access and packages from its serial.
 */
package pl.wp.qualano.viper.androidtv._util.usecase

import vodusecases.GetAtvVodDetails
import vodusecases.GetAtvVodPackages
import vodusecases.IsAtvVodAvailableForUser

import g9.Single

import voddetails.VodDetailsAction

import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.util.flatMapConditional
import pl.wp.qualano.util.justSingle

import helpers.ServiceLocator

class GetAtvVodDetailsActions(
    private val isAtvVodAvailableForUser: IsAtvVodAvailableForUser,
    private val getAtvVodDetails: GetAtvVodDetails,
    private val getAtvVodPackages: GetAtvVodPackages
) {

    // Runs the mapper on the emitted value only when the condition source emits true
    private fun <T> conditionalFlatMap(
        source: Single<T>,
        conditionSource: Single<Boolean>,
        mapper: (T) -> Single<T>
    ): Single<T> =
        source
            .flatMap { value -> ServiceLocator.conditionedJust(conditionSource, value) }
            .flatMap { (value, condition) ->
                if (condition) {
                    mapper(value)
                } else {
                    Single.just(value)
                }
            }

    fun getActionsForVod(galverexVod: GalverexVod): Single<List<VodDetailsAction>> =
        isAtvVodAvailableForUser.check(galverexVod).flatMap { hasAccess ->
            actionsForVodType(galverexVod, hasAccess)
        }

    /**
     * For VOD with access the result is [Play]. Without access it is [Buy] when packages exist,
     * else []. OTHER always yields an empty list.
     */
    private fun actionsForVodType(galverexVod: GalverexVod, hasAccess: Boolean): Single<MutableList<VodDetailsAction>> =
        when (galverexVod.type) {
            GalverexVod.Type.VOD -> createMovieActions(hasAccess, galverexVod)
            GalverexVod.Type.SERIAL -> createSerialActions(hasAccess, galverexVod)
            GalverexVod.Type.EPISODE -> createEpisodeActions(hasAccess, galverexVod)
            GalverexVod.Type.OTHER -> createEmptyActions()
        }

    /**
     * Emits true only when the package list for the VOD is non-empty.
     */
    private fun hasPurchasablePackages(vod: GalverexVod): Single<Boolean> =
        getAtvVodPackages.get(vod).map { it.isNotEmpty() }

    /**
     * Mutates the given list in place and wraps that same instance, so later steps keep appending
     * to one list.
     */
    private fun addAction(list: MutableList<VodDetailsAction>, action: VodDetailsAction): Single<MutableList<VodDetailsAction>> {
        list.add(action)
        return Single.just(list)
    }

    private fun addBuyActionIfAvailable(
        list: MutableList<VodDetailsAction>,
        vod: GalverexVod
    ): Single<MutableList<VodDetailsAction>> =
        conditionalFlatMap(
            list.justSingle(),
            hasPurchasablePackages(vod)
        ) {
            addAction(list, VodDetailsAction.Buy)
        }

    /**
     * Without access and without packages, the list passes through unchanged, so no Play or Buy is
     * added.
     */
    private fun addPlayOrBuyAction(
        list: MutableList<VodDetailsAction>,
        hasAccess: Boolean,
        vod: GalverexVod
    ): Single<MutableList<VodDetailsAction>> =
        if (hasAccess) {
            addAction(list, VodDetailsAction.Play)
        } else {
            addBuyActionIfAvailable(list, vod)
        }

    /**
     * Loads the serial by serialId and checks the user's access to it. It then picks Play or Buy
     * from the serial's access and packages rather than the episode's.
     */
    private fun addBuyOrPlayActionFromSerial(
        list: MutableList<VodDetailsAction>,
        serialId: Int
    ): Single<MutableList<VodDetailsAction>> =
        getAtvVodDetails.get(serialId)
            .flatMap { serial ->
                ServiceLocator.conditionedJust(isAtvVodAvailableForUser.check(serial), serial)
            }
            .flatMap { (serial, hasAccessToSerial) ->
                addPlayOrBuyAction(list, hasAccessToSerial, serial)
            }

    private fun createEmptyActions(): Single<MutableList<VodDetailsAction>> =
        Single.just(mutableListOf())

    /**
     * ActionGoToSeasons is appended after either path. For example, an episode with empty episodes
     * whose serial is accessible gives [Play, ActionGoToSeasons].
     */
    private fun createEpisodeActions(
        hasAccess: Boolean,
        vod: GalverexVod
    ): Single<MutableList<VodDetailsAction>> =
        createEmptyActions()
            .flatMap { list ->
                if (vod.episodes.isNotEmpty()) {
                    addPlayOrBuyAction(list, hasAccess, vod)
                } else {
                    addBuyOrPlayActionFromSerial(list, vod.serialId)
                }
            }
            .flatMap { list -> addAction(list, VodDetailsAction.ActionGoToSeasons) }

    /**
     * This branch never adds Play. Buy can only come from addBuyActionIfAvailable, gated by the
     * !hasAccess predicate given to flatMapConditional, and ActionGoToSeasons always ends the
     * list.
     */
    private fun createSerialActions(
        hasAccess: Boolean,
        vod: GalverexVod
    ): Single<MutableList<VodDetailsAction>> =
        flatMapConditional(
            createEmptyActions(),
            { !hasAccess }
        ) { actions ->
            addBuyActionIfAvailable(actions, vod)
        }
            .flatMap { list -> addAction(list, VodDetailsAction.ActionGoToSeasons) }

    private fun createMovieActions(
        hasAccess: Boolean,
        vod: GalverexVod
    ): Single<MutableList<VodDetailsAction>> =
        createEmptyActions().flatMap { list ->
            addPlayOrBuyAction(list, hasAccess, vod)
        }
}

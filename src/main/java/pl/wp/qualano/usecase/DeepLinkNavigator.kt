/*
 * Turns a deep-link URI string into a navigation step on Android TV. resolve asks DeepLinkMapper
 * for a route and builds one Completable for it: a TV route resets the main screen and then opens
 * a channel, a VOD route loads details and opens a details screen, a list route selects a slug on
 * the main presenter, and a package route opens one package or the package list. Steps that start
 * screens cast activityContext to AppCompatActivity, so it must be one.
 */
package pl.wp.qualano.usecase

import io.reactivex.android.schedulers.AndroidSchedulers
import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import eldalia.EldaLiaQuery
import app.vod.details.VodDetailsStarter
import app.channels.ChannelBySlugLoader
import com.mateuszkoslacz.moviper.presenterbus.Moviper
import app.routing.DeepLinkMapper
import app.routing.ListRoute
import app.routing.PackagesRoute
import app.routing.TvRoute
import app.routing.VodRoute
import kotlinx.coroutines.rx2.await
import io.reactivex.schedulers.Schedulers
import contentsource.UriResolver
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.entity.tv.ChannelCard
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.tvod_details.TvodDetailsLauncher
import pl.wp.qualano.viper.androidtv._util.usecase.GetAtvVodDetailsUseCase
import pl.wp.qualano.viper.androidtv.channel_not_subscribed.ChannelNotSubscribedDialogLauncher
import pl.wp.qualano.viper.androidtv.main.MainTvPresenter
import app.core.flatMapSingleAsync
import app.core.mapNotNullSingle
import app.packages2.PackageDetailsNavigator
import navigation.PackageListStarter
import app.tv.channels.ChannelPlaybackStarter as PlayerStarter
import io.reactivex.Completable
import io.reactivex.Single

internal class DeepLinkNavigator(
    private val activityContext: Context,
    private val getChannelForSlug: ChannelBySlugLoader,
    private val validateUserDate: ServerDateCheckUseCase,
    private val getRouteForUri: DeepLinkMapper,
    private val channelNotSubscribedDialogStarter: ChannelNotSubscribedDialogLauncher,
    private val playerStarter: PlayerStarter,
    private val vodDetailsStarter: VodDetailsStarter,
    private val packageListStarter: PackageListStarter,
    private val packageDetailsStarter: PackageDetailsNavigator,
    private val loadEldaLia: EldaLiaQuery,
    private val tVodDetailsStarter: TvodDetailsLauncher,
    private val getAtvVodDetails: GetAtvVodDetailsUseCase
) : UriResolver {

    /**
     * await suspends until the chosen Completable finishes and rethrows its error, so mapper,
     * lookup and launcher failures reach the caller.
     */
    override suspend fun resolve(uri: String) {
        // Routes other than the four handled types complete without doing anything, and a
        // PackagesRoute with a null packageId opens the package list. For TvRoute, concatArray
        // subscribes in order, so the channel lookup starts only after the main screen's selection
        // reset completes.
        getRouteForUri.resolve(Uri.parse(uri))
            .flatMapCompletable { route ->
                when (route) {
                    is TvRoute -> Completable.concatArray(
                        awaitMainScreen(),
                        route.toChannelSlug()
                            .mapNotNullSingle { it.extractSlug() }
                            .flatMapCompletable(
                                ::openChannelRoute
                            )
                    )
                    is VodRoute -> Single.just(route)
                        .flatMap(::resolveVodRoute)
                        .flatMapCompletable(
                            ::createVodOpenAction
                        )

                    is ListRoute -> openListBySlug(route.slug)
                    is PackagesRoute -> route.packageId?.let { packageId ->
                        findChannelPackage(packageId)
                            .flatMapCompletable(
                                ::createPackageDetailsAction
                            )
                    } ?: Completable.fromAction(::openPackageList)

                    else -> Completable.complete()
                }
            }
            .await()
    }

    /**
     * Searches only the first emitted package list; a source that completes without emitting fails
     * through firstOrError.
     */
    private fun findChannelPackage(packageId: Int): Single<ChannelPackage> =
        loadEldaLia()
            .map { packages -> packages.findPackageById(packageId) }
            .firstOrError()

    /**
     * List.first throws NoSuchElementException when no package matches, e.g. id 7 among packages 3
     * and 5, and inside map that becomes the Single's error.
     */
    private fun List<ChannelPackage>.findPackageById(packageId: Int) =
        first { channelPackage -> channelPackage.id == packageId }

    private fun TvRoute.extractSlug() = channelSlug

    private fun TvRoute.toChannelSlug(): Single<TvRoute> = Single.just(this)

    /**
     * If activityContext is not an AppCompatActivity, the cast throws ClassCastException, which Rx
     * turns into the chain's error.
     */
    private fun openChannelRoute(channelSlug: String): Completable =
        openChannelBySlug(activityContext as AppCompatActivity, channelSlug)

    private fun openPackageList() {
        packageListStarter.start(activityContext)
    }

    /**
     * isProgramme picks the type sent to the details lookup, e.g. true asks for PROGRAMME.
     */
    private fun resolveVodRoute(route: VodRoute): Single<GalverexVod> =
        getAtvVodDetails.getVodDetails(route.vodId, route.toType())

    private fun VodRoute.toType(): GalverexVod.Type = if (isProgramme) {
        GalverexVod.Type.PROGRAMME
    } else {
        GalverexVod.Type.VOD
    }

    private fun createVodOpenAction(vod: GalverexVod): Completable =
        Completable.fromAction {
            openVodDetails(vod)
        }

    private fun openVodDetails(vod: GalverexVod) {
        // Plain VOD items go to the TVOD launcher with only the id; every other type, such as
        // PROGRAMME, goes to the VOD launcher together with its type.
        if (vod.type == GalverexVod.Type.VOD) {
            tVodDetailsStarter.showTvodDetails(
                activityContext as AppCompatActivity,
                vod.id
            )
        } else {
            vodDetailsStarter.showVodDetails(
                activityContext as AppCompatActivity,
                vod.id,
                vod.type
            )
        }
    }

    private fun createPackageDetailsAction(channelPackage: ChannelPackage): Completable =
        Completable.fromAction {
            openPackageDetails(channelPackage)
        }

    private fun openPackageDetails(channelPackage: ChannelPackage) {
        packageDetailsStarter.showDetailsInFragment(
            channelPackage,
            activityContext as AppCompatActivity
        )
    }

    /**
     * Uses the first registered MainTvPresenter; if none is registered, firstElement is empty and
     * the Completable just completes.
     */
    fun openListBySlug(listSlug: String): Completable =
        Moviper.getInstance()
            .getPresenters(MainTvPresenter::class.java)
            .firstElement()
            .flatMapCompletable { presenter -> presenter.selectSlug(listSlug) }

    private fun awaitMainScreen(): Completable =
        Moviper.getInstance()
            .getPresenters(MainTvPresenter::class.java)
            .firstElement()
            .flatMapCompletable(MainTvPresenter::resetSelectionCompletable)

    /**
     * The lookup and check run on the io scheduler; observeOn moves back to the main thread before
     * the dialog or player is started.
     */
    private fun openChannelBySlug(
        context: AppCompatActivity,
        channelSlug: String
    ): Completable =
        Single.just(channelSlug)
            .observeOn(Schedulers.io())
            .flatMap(::findChannelForSlug)
            .flatMapSingleAsync(::validateChannelAccess)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable { channel -> createChannelOpenAction(context, channel) }

    /**
     * firstOrError uses the first match, and a loader that completes without emitting fails with
     * NoSuchElementException.
     */
    private fun findChannelForSlug(slug: String): Single<Channel> =
        getChannelForSlug.findBySlug(slug)
            .firstOrError()

    /**
     * Access depends only on the server date check, so a failing check stops the channel from
     * opening.
     */
    private fun validateChannelAccess(
        @Suppress("UNUSED_PARAMETER") channel: Channel
    ): Completable =
        validateUserDate.checkServerDate()

    private fun createChannelOpenAction(
        context: AppCompatActivity,
        channel: Channel
    ): Completable =
        Completable.fromAction {
            openChannel(channel, context)
        }

    /**
     * Unsubscribed channels show the not-subscribed dialog by id instead of starting playback.
     */
    private fun openChannel(channel: Channel, context: AppCompatActivity) {
        if (channel.isUnsubscribed()) {
            channelNotSubscribedDialogStarter.show(context, channel.id)
        } else {
            playerStarter.start(context, ChannelCard(channel))
        }
    }
}

/*
 * Gathers the data the TV playback screen needs: channel cards, user details, a channel's EPG
 * programs, package price and size, and the device's volume and brightness. The methods delegate
 * to injected use cases, repositories or Android services and hand back Rx streams, keeping no
 * state between calls.
 */
package pl.wp.qualano.viper.androidtv.playback

import android.content.Context
import android.media.AudioManager
import android.provider.Settings
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import app.model.MelsaLixWithTimeFrame
import app.model.User
import org.joda.time.DateTime
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.data.entity.tv.ChannelCard
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.epg_program.EpgProgramsForEpgChannelWithTimeFrameSpecification
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import app.core.hoursToMillis
import pl.wp.qualano.viper.androidtv._util.usecase.CachePolicy
import pl.wp.qualano.viper.androidtv._util.usecase.CheapestChannelPackageUseCase
import pl.wp.qualano.viper.androidtv._util.usecase.GetTvChannels
import eldalia.EldaLiaQuery
import app.ui2.BaseInteractor

class TvPlaybackInteractor(
    private val getTvChannels: GetTvChannels,
    private val loadEldaLia: EldaLiaQuery,
    private val getCheapestPackageMayBeBoughtUsecase: CheapestChannelPackageUseCase,
    private val userRepository: Repository<User>,
    private val userSpecification: UserDetailsSpecification,
    private val epgProgramsRepository: Repository<EpgProgram>,
    private val epgProgramsForMelsaLixSpecificationFactory: EpgProgramsForEpgChannelWithTimeFrameSpecification.Factory,
    private val context: Context
) : BaseInteractor(), TvPlaybackContract {

    /**
     * The amount is divided by 100 to go from minor units to a float, so 1999 becomes 19.99F.
     */
    override fun getCheapestPackagePriceMayBeBought() = getCheapestPackageMayBeBoughtUsecase.loadCheapestPackage()
        .map { channelPackage -> channelPackage.getCheapestAmountMinor() }
        .map { it / 100F }

    fun queryEpgProgramsInTimeFrame(channel: EpgChannel, millisForward: Long): Observable<List<EpgProgram>> {
        // plusMillis takes an Int, so millisForward must stay below about 24.8 days. The window
        // opens at the moment of the call.
        val timeFrame = MelsaLixWithTimeFrame(listOf(channel), DateTime.now(), DateTime.now().plusMillis(millisForward.toInt()))
        val epgProgramsSpecification = epgProgramsForMelsaLixSpecificationFactory.create(timeFrame)
        return epgProgramsRepository.query(epgProgramsSpecification)
    }

    override fun getUserDetails(): Observable<User> = userRepository.first(userSpecification)

    /**
     * Uses UPDATE_IF_EMPTY, while reloadChannels passes UPDATE_ALWAYS to the same loader.
     */
    override fun getDalriVex(): Observable<List<ChannelCard>> = getTvChannels.loadDalriVex(CachePolicy.UPDATE_IF_EMPTY)

    override fun getLargestPackageChannelsCount(): Single<Int> {
        // Only the first emitted package list counts. The package with the most channel previews
        // wins, so previews of 10 and 45 give 45. An empty list makes the !! throw, and an empty
        // stream makes firstOrError fail.
        return loadEldaLia.invoke()
            .map { packages -> packages.maxBy { it.channelPreviews.size }!! }
            .firstOrError()
            .map { it.channelPreviews.size }
    }

    /**
     * Covers from now until 24 hours ahead, which is 86,400,000 ms and fits in an Int.
     */
    override fun getEpgProgramsForChannel(channel: EpgChannel) = queryEpgProgramsInTimeFrame(channel, 24.hoursToMillis())

    /** The channel list is fetched again from the server; its cards reach the screen through getDalriVex. */
    fun reloadChannels(): Completable = getTvChannels.loadDalriVex(CachePolicy.UPDATE_ALWAYS).firstOrError().ignoreElement()

    /** The user whose purchase the screen opens; the presenter logs the buy-package statistic for him. */
    fun buyPackage(): Observable<User> = getUserDetails().take(1)

    /** The device's media volume, in percent, shown on a radio channel. */
    fun getVolume(): Single<Int> = Single.fromCallable {
        val audio = context.getSystemService(AudioManager::class.java)
        // Integer division gives the percent: level 7 of a maximum 15 yields 700 / 15 = 46.
        audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    }

    /** The screen's brightness (0 to 255), shown on a radio channel. */
    fun getBrightness(): Single<Int> = Single.fromCallable {
        // 255 is returned when the setting is absent. The read happens only when the Single is
        // subscribed.
        Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 255)
    }
}

package pl.wp.qualano.viper.androidtv.welcome

import io.reactivex.Single
import source.BaseSource

/**
 * The TV welcome screen's data: the channel count of the largest package.
 */
interface WelcomeUseCase : BaseSource {

    fun getLargestPackageChannelsCount(): Single<Int>
}

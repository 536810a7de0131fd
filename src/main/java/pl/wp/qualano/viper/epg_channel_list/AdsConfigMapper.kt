/*
 * Turns a looked-up AdsConfigPresenter into its userStream, so a single presenter lookup can be
 * flattened into a stream of users.
 */
package pl.wp.qualano.viper.epg_channel_list

import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import pl.wp.qualano.data.entity.User
import pl.wp.qualano.viper.main.ads_config.AdsConfigPresenter

object AdsConfigMapper : Function<AdsConfigPresenter, ObservableSource<out User>> {
    override fun apply(it: AdsConfigPresenter): ObservableSource<out User> = it.userStream
}

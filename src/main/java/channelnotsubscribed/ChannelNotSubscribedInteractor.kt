package channelnotsubscribed

import app.model.User
import io.reactivex.Single
import source.BaseSource

/**
 * The not-subscribed dialog's data: the user who asks to buy a package, for the buy-package statistic.
 */
interface ChannelNotSubscribedInteractor : BaseSource {
    fun buyPackageSingle(): Single<User>
}

/*
 * Maps a UserChangesPresenter to the stream of user changes it exposes, for use in a flat map.
 */
package pl.wp.qualano.viper.player.statistic

import io.reactivex.functions.Function
import io.reactivex.u
import pl.wp.qualano.data.entity.User
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter

/**
 * Map user changes to observable
 */
object UserChangesFlatMapper : Function<UserChangesPresenter, u<out User>> {

    /**
     * Calls userChanges() on each presenter and returns its result directly.
     */
    override fun apply(userChangesPresenter: UserChangesPresenter): u<out User> =
            userChangesPresenter.userChanges()
}

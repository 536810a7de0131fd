/*
 * Callable contract that applies an action to channels and reports only completion or error.
 */
package app.favorites

import io.reactivex.Completable
import pl.wp.qualano.data.entity.Channel

interface FavoriteChannelsAction {
    operator fun invoke(channels: List<Channel>): Completable
}

/*
 * Accepts a user only when its isAdFree flag is false.
 */
package pl.wp.qualano.viper.epg_channel_list

import io.reactivex.functions.Predicate
import pl.wp.qualano.data.entity.User

object EntityPredicate : Predicate<User> {
    override fun test(it: User) = !it.isAdFree
}

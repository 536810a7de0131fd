/*
 * Replaces any error from looking up the UserChangesPresenter with a NoSuchElementException naming
 * that class, dropping the original error. userChanges uses it after singleOrError.
 */
package pl.wp.qualano.viper.buy_package

import io.reactivex.Single
import io.reactivex.functions.Function
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import java.util.NoSuchElementException

object UserChangesNotFoundMapper : Function<Throwable, Single<out UserChangesPresenter>> {

    override fun apply(it: Throwable): Single<out UserChangesPresenter> = Single.error<UserChangesPresenter>(NoSuchElementException("Cannot find ${UserChangesPresenter::class.simpleName}"))

}

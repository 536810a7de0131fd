/*
 * Stores User entities in a DBFlow database through the base repository, converting between User
 * and UserDbModel with the two injected mappers. Clearing runs two bulk deletes on the IO
 * scheduler, removing subscription rows before user rows, then completes without a value. Queries
 * go through the base query, and an empty result is replaced by a list holding one default User,
 * so an emitted list is never empty.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.user

import com.raizlabs.android.dbflow.kotlinextensions.delete
import com.raizlabs.android.dbflow.rx2.kotlinextensions.rx
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import app.model.User
import pl.wp.qualano.data.rdp.repository.base.dbflow.BaseDBFlowRepository
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserDbModelToUserMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserToUserDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.model.UserDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.model.UserSubscriptionDbModel
import pl.wp.qualano.data.rdp.specification.base.Specification

internal class DBFlowUserRepository(
    override val entityToModelMapper: UserToUserDbModelMapper,
    override val modelToEntityMapper: UserDbModelToUserMapper
) : BaseDBFlowRepository<UserDbModel, User>(modelClass = UserDbModel::class) {

    // deletes subscriptions first, then the users
    override fun clear(): Completable =
            Single.just(Unit)
                    .subscribeOn(Schedulers.io())
                    .flatMap { delete(UserSubscriptionDbModel::class).rx().executeUpdateDelete() }
                    .flatMap { delete(UserDbModel::class).rx().executeUpdateDelete() }
                    .ignoreElement()

    /**
     * Each emitted list is checked separately: an empty one becomes listOf(User()), so callers
     * that test for "no user" with isEmpty will not see it and must inspect the placeholder
     * instead.
     */
    override fun query(specification: Specification): Observable<List<User>> =
            super.query(specification)
                    .map { users: List<User> ->

                        if (users.isEmpty())
                            listOf(User())
                        else
                            users
                    }
}

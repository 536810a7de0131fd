/*
 * Fetches users through the Retrofit base repository and converts each model with an injected
 * mapper. Removal builds its query from the factory and keeps no response data.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.user

import pl.wp.qualano.data.rdp.repository.base.retrofit.BaseRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserModelToUserMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.model.UserModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.model.UserRemoveResultModel
import pl.wp.qualano.data.rdp.specification.base.Specification

import app.model.User

import io.reactivex.Completable

class RetrofitUserRepository(
        private val retrofitFactory: BaseRetrofitFactory,
        private val modelToEntityMapper: UserModelToUserMapper
) : BaseRetrofitRepository<User, UserModel>(retrofitFactory) {

    /**
     * Runs the specification's query with the factory's error handling. It casts the emitted item
     * to UserRemoveResultModel, so an item of another type fails the stream, then completes
     * without passing the item on.
     */
    override fun remove(specification: Specification): Completable =
            retrofitFactory
                    .createDefaultQueryWithErrorHandling(specification)
                    .cast(UserRemoveResultModel::class.java)
                    .ignoreElement()

    /**
     * Each user model maps to exactly one User, and an unmappable model throws.
     */
    override fun map(model: UserModel): List<User>
            = listOf(modelToEntityMapper.mapOrThrow(model))
}

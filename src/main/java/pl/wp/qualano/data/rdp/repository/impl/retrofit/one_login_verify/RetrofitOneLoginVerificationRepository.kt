/*
 * Turns the one-login verification response, a user model, into a one-element list holding the
 * app's User, built by the user model mapper.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.one_login_verify

import app.model.User
import pl.wp.qualano.data.rdp.repository.base.retrofit.BaseRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper.UserModelToUserMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.model.UserModel

class RetrofitOneLoginVerificationRepository(
    private val retrofitFactory: BaseRetrofitFactory,
    private val userModelToUserMapper: UserModelToUserMapper
) : BaseRetrofitRepository<User, UserModel>(retrofitFactory) {

    /**
     * Each response gives exactly one User, and the list wraps that single mapped result.
     */
    override fun map(model: UserModel) = listOf(userModelToUserMapper.mapOrThrow(model))
}

package pl.wp.qualano.data.rdp.repository.impl.dbflow.user

import io.reactivex.a
import io.reactivex.p

import pl.wp.qualano.data.entity.User
import pl.wp.qualano.data.rdp.repository.base.dbflow.BaseDBFlowRepository
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserDbModelToUserMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper.UserToUserDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.model.UserDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.model.UserSubscriptionDbModel
import pl.wp.qualano.data.rdp.specification.base.Specification

internal class DBFlowUserRepository : BaseDBFlowRepository<UserDbModel, User>(modelClass = UserDbModel::class) {

    override val entityToModelMapper = UserToUserDbModelMapper()

    override val modelToEntityMapper = UserDbModelToUserMapper()

    // deletes subscriptions first, then the users
    override fun clear(): a =
            io.reactivex.y.y(Unit)
                    .B(io.reactivex.j0.a.c())
                    .q { f.h.a.a.f.a.a.a(f.h.a.a.d.a.a(UserSubscriptionDbModel::class)).b() }
                    .q { f.h.a.a.f.a.a.a(f.h.a.a.d.a.a(UserDbModel::class)).b() }
                    .x()

    override fun query(specification: Specification): p<List<User>> =
            super.query(specification)
                    .map { users: List<User> ->

                        if (users.isEmpty())
                            listOf(User())
                        else
                            users
                    }
}

/*
 * Wraps a local and a remote user-details specification into one object that is itself a
 * UserDetailsSpecification, handing both to BaseMixedSpecification typed to User.
 */
package pl.wp.qualano.data.rdp.specification.impl.mixed.user

import app.model.User
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import pl.wp.qualano.data.rdp.specification.impl.mixed.BaseMixedSpecification

/**
 * Both parameters override inherited properties and also go to the base constructor, so base and
 * callers see the same two instances.
 */
class UserDetailsMixedSpecification(
    override val localSpecification: UserDetailsSpecification,
    override val remoteSpecification: UserDetailsSpecification
) : BaseMixedSpecification<User>(localSpecification, remoteSpecification), UserDetailsSpecification

/*
 * Removes the current account as one Completable built from two pieces of work: deleting the
 * contact through deleteSalesManagoContact, and removing the user from the remote repository with
 * the removal specification.
 */
package pl.wp.qualano.usecase

import io.reactivex.Completable
import kotlin.collections.q_2
import app.model.User
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.remove_account.RemoveAccountSpecification
import pl.wp.qualano.util.mapNotNull
import salesmanago.DeleteSalesManagoContact

class RemoveAccount(
    private val remoteUserRepository: Repository<User>,
    private val removeAccountSpecification: RemoveAccountSpecification,
    private val deleteSalesManagoContact: DeleteSalesManagoContact,
    private val getCurrentUser: GetCurrentUser,
) {

    operator fun invoke(): Completable {
        return Completable.l(
            q_2.m(
                getCurrentUser().mapNotNull { user -> user.login }
                    .m(deleteSalesManagoContact::invoke)
                    .z(),
                remoteUserRepository.remove(removeAccountSpecification),
            ),
        )
    }
}

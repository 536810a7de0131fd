/*
 * Removes the user's account in two steps run in order. First, the current user's login, when
 * present, goes to the deleteSalesManagoContact action. Then the remote repository removes the
 * account using the removal specification.
 */
package pl.wp.qualano.usecase

import app.auth2.EmailLoginAction
import app.core.mapNotNull
import app.model.User
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.remove_account.RemoveAccountSpecification
import io.reactivex.Completable

class RemoveAccountUseCase(
    private val remoteUserRepository: Repository<User>,
    private val removeAccountSpecification: RemoveAccountSpecification,
    private val deleteSalesManagoContact: EmailLoginAction,
    private val getCurrentUser: GetCurrentUser
) {
    fun removeAccount(): Completable {
        // onErrorComplete makes a failed contact deletion count as done, so the account removal
        // still runs.
        return getCurrentUser.getUser().mapNotNull(User::login).flatMapCompletable(
            deleteSalesManagoContact::invoke
        ).onErrorComplete().let {
            Completable.concat(
                listOf(
                    it,
                    remoteUserRepository.remove(removeAccountSpecification)
                )
            )
        }
    }
}

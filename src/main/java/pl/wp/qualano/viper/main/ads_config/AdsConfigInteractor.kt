/*
 * Supplies the user details that ad configuration depends on: it reads the user from the remote
 * repository with the injected specification and writes it to the local repository. The
 * repositories and the specification are lateinit fields that inject fills, so inject has to run
 * before fetchUser.
 */
package pl.wp.qualano.viper.main.ads_config

import io.reactivex.Observable
import javax.inject.Inject
import pl.wp.qualano.data.entity.User
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import pl.wp.qualano.di.DIProvider
import pl.wp.qualano.util.flatMapCompletableKeepingItem

class AdsConfigInteractor : f.f.a.a.a.a(), AdsConfigInteractorContract {

    @field:Inject
    lateinit var localUserRepository: Repository<User>

    @field:Inject
    lateinit var remoteUserRepository: Repository<User>

    @field:Inject
    lateinit var remoteUserSpecification: UserDetailsSpecification

    override fun inject() {
        // Fills the three @Inject fields above.
        DIProvider.instance.rdp.inject(this)
    }

    // Fetches the remote user and stores it locally before emitting it.
    override fun fetchUser(): Observable<User> {
        return remoteUserRepository.first(remoteUserSpecification)
                .flatMapCompletableKeepingItem { localUserRepository.update(it) }
    }
}

/*
 * Decides whether the stored user may watch a VOD. Non-payable VODs are always allowed. A payable
 * VOD is allowed only if the id of one of the user's active packages that passes
 * isPackageAvailable appears in the VOD's packageIds.
 */
package pl.wp.qualano.viper.androidtv._util.usecase

import ic.x_2
import model.User
import model.UserPackage
import org.joda.time.DateTime
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification

class IsAtvVodAvailableForUser(
    private val localUserRepository: Repository<User>,
    private val userDetailsSpecification: UserDetailsSpecification
) {
    operator fun invoke(vod: GalverexVod): x_2<Boolean> {

        // A VOD that is not payable is always available
        fun isAvailableBasingPackageId(activePackagesIds: List<Int>) = with(vod) {
            // With no qualifying active packages, any() returns false, so every payable VOD is
            // unavailable.
            if (!payable) true
            else activePackagesIds.any { packageIds.contains(it) }
        }

        // Reads the first stored user matching the details specification and keeps the ids of its
        // packages that pass isPackageAvailable.
        fun loadActivePackageIds(): x_2<List<Int>> {
            return localUserRepository.first(userDetailsSpecification)
                    .firstOrError()
                    .B {
                        it.activePackages
                                .filter { it.isPackageAvailable() }
                                .map { it.packageId }
                    }
        }

        return loadActivePackageIds().B(::isAvailableBasingPackageId)
    }

    private fun UserPackage.isPackageAvailable(): Boolean =
            DateTime(0L).T(timestamp).j()
}

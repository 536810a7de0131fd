/*
 * A suspending invoke operator lets an instance be called like a function yielding a UserType.
 */
package contentsource

import pl.wp.qualano.carousel.model.UserType

interface UserTypeSupplier {
    suspend operator fun invoke(): UserType
}

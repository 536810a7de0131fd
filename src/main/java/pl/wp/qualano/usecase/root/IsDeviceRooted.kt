/*
 * Abstracts a suspending root verdict so policy code can use any implementation.
 */
package pl.wp.qualano.usecase.root

interface IsDeviceRooted {
    suspend operator fun invoke(): Boolean
}

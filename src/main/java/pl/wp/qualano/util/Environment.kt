/*
 * Build environments; DEV and STAGING both count as test ones.
 */
package pl.wp.qualano.util

enum class Environment {

    PROD, STAGING, DEV;

    fun isTest(): Boolean {
        return this in listOf(DEV, STAGING)
    }
}

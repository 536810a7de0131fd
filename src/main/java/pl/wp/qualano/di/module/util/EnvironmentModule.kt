/*
 * Always supplies Environment.PROD, and no input changes the value.
 */
package pl.wp.qualano.di.module.util

import pl.wp.qualano.util.Environment

class EnvironmentModule {

    fun provideEnvironment(): Environment {
        return Environment.PROD
    }
}

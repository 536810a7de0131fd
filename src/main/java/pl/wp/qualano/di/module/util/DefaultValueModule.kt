/*
 * Supplies the ToastManager object itself as the provided instance.
 */
package pl.wp.qualano.di.module.util

import app.core.ToastManager

class DefaultValueModule {

    fun provideToastManager(): ToastManager = ToastManager
}

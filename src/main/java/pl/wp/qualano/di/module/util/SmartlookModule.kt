/*
 * Supplies the shared Smartlook instance.
 */
package pl.wp.qualano.di.module.util

import com.smartlook.android.core.api.Smartlook

class SmartlookModule {
    fun provideSmartlook(): Smartlook = Smartlook.getInstance()
}

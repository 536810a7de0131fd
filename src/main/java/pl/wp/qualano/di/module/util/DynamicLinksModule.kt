/*
 * Returns the FirebaseDynamicLinks instance for the default Firebase app, so every call yields the
 * same object.
 */
package pl.wp.qualano.di.module.util

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

class DynamicLinksModule {

    fun provideDynamicLinks(): FirebaseDynamicLinks =
        FirebaseDynamicLinks.getInstance()
}

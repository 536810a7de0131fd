/*
 * Exposes a ProviderFragmentFactory, which DialogShower fetches from an activity as a Hilt entry
 * point.
 */
package di

import app.fragments.ProviderFragmentFactory

interface DialogFactoryProvider {

    val dialogFactory: ProviderFragmentFactory
}

/*
 * Always supplies the no-op AnalyticsTracker object as the default tracker.
 */
package pl.wp.qualano.di.module.util

import app.analytics4.AnalyticsTracker

object ConfigProvidersModule {

    fun provideDefaultConfig(): AnalyticsTracker = AnalyticsTracker.NoOpAnalyticsTracker
}

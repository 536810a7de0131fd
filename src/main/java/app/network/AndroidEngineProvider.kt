/*
 * Returns Ktor's Android engine factory typed as the generic engine factory, so client setup does
 * not depend on a particular engine.
 */
package app.network

import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.engine.android.Android

object AndroidEngineProvider {
    fun provideEngineFactory(): HttpClientEngineFactory<HttpClientEngineConfig> =
        createEngineFactory()

    private fun createEngineFactory(): HttpClientEngineFactory<HttpClientEngineConfig> = Android
}

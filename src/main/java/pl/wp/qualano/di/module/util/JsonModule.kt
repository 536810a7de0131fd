/*
 * Builds a Json that accepts loose syntax, ignores unknown keys instead of throwing, and
 * pretty-prints encoded output.
 */
package pl.wp.qualano.di.module.util

import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.Json

class JsonModule {

    private fun JsonBuilder.configureJson() {
        isLenient = true
        ignoreUnknownKeys = true
        prettyPrint = true
    }

    fun provideJson(): Json =
        Json { configureJson() }
}

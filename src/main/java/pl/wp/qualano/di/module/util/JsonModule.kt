package pl.wp.qualano.di.module.util

import jsonformat.JsonFormat
import jsonformat.JsonFormatBuilder
import jsonformat.jsonFormat

class JsonModule {

    /**
     * Lenient parsing and ignoring unknown keys let payloads with extra or loosely formatted
     * fields decode without failing.
     */
    private fun JsonFormatBuilder.configureJson() {
        isLenient = true
        ignoreUnknownKeys = true
        prettyPrint = true
    }

    fun provideJson(): JsonFormat =
        jsonFormat { configureJson() }
}

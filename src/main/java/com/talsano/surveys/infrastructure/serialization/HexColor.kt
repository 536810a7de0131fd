/*
 * Moshi JSON qualifier; runtime retention lets Moshi see it on fields.
 */
package com.talsano.surveys.infrastructure.serialization

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class HexColor

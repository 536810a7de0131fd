/*
 * Runtime-retained Moshi qualifier that marks color fields which may be null.
 */
package com.talsano.surveys.infrastructure.serialization

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class NullableHexColor

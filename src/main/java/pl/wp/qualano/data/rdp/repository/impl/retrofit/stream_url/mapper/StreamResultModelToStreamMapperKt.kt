/*
 * Holds MAX_PROBABILITY, the weight given to a lone stream URL.
 */
@file:JvmName("StreamResultModelToStreamMapperKt")

package pl.wp.qualano.data.rdp.repository.impl.retrofit.stream_url.mapper

const val MAX_PROBABILITY = 1.0f

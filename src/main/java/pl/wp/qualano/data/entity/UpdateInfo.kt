/*
 * Serializable pair of version and update priority; both fields are required.
 */
package pl.wp.qualano.data.entity

import kotlinx.serialization.Serializable

@Serializable
data class UpdateInfo(
    val version: Int,
    val updatePriority: Int,
)

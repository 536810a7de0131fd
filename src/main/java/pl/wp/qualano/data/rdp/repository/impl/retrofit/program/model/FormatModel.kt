/*
 * Holds a format's identifier and name, both nullable, as read from the API.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.program.model

data class FormatModel(val id: String?,
                       val name: String?)

/*
 * Holds one entitled acquisition name, which is copied unchanged into EntitledAcquisition.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.user.model

data class EntitledAcquisitionModel(
    val name: String
)

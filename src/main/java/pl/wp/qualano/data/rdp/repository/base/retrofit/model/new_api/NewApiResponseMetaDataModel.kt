/*
 * Plain metadata model that carries just the error, for replies without extra metadata.
 */
package pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api

data class NewApiResponseMetaDataModel(override val error: NewApiErrorModel?) : NewApiResponseMetaData

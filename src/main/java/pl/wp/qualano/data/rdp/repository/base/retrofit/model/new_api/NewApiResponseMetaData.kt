/*
 * Metadata contract that exposes only the optional error of a newer API reply.
 */
package pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api

interface NewApiResponseMetaData {

    val error: NewApiErrorModel?
}

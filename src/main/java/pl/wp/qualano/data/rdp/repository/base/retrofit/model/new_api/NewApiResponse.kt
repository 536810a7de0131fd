/*
 * Common shape of a newer API reply: optional data and optional metadata.
 */
package pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api

interface NewApiResponse<out T> {

    val data: T?
    val meta: NewApiResponseMetaData?
}

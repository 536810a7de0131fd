/*
 * Wraps non-null data in a one-element list and keeps the metadata; null data stays null.
 */
@file:JvmName("NewApiResponseModelKt")

package pl.wp.qualano.data.rdp.repository.base.retrofit.model.new_api

fun <T> NewApiResponseModel<out T>.mapDataToList(): NewApiResponseModel<List<T>?> =
    NewApiResponseModel(data?.let { listOf(it) }, meta)

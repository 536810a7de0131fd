/*
 * Nullable status with an "ok" default. The mapper treats null, like any other text, as failure.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.lite_package

data class ZalriNiaResultModel(val status: String? = "ok")

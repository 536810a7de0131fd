package pl.wp.qualano.data.rdp.repository.impl.retrofit._util

/**
 * Result holder whose status defaults to "ok" when it is omitted at construction.
 */
data class PilotApiResultModel(val status: String? = "ok")

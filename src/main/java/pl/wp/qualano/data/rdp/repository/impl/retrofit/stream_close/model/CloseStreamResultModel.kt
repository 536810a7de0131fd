package pl.wp.qualano.data.rdp.repository.impl.retrofit.stream_close.model

/**
 * May look like simple duplication of [StreamClosingStatus], but there is some difference.
 * [CloseStreamResultModel] can return string other than "ok".
 * */
data class CloseStreamResultModel(val status: String?)

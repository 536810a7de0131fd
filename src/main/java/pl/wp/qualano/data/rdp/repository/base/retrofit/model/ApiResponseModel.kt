package pl.wp.qualano.data.rdp.repository.base.retrofit.model

abstract class ApiResponseModel {

    fun throwExceptionIfErrorOccurred() {
        // always use first error (if any)
        if (!errors.isNullOrEmpty()) {
            errors!![0]?.throw_()
        }
    }

    abstract val errors: List<ApiErrorModel?>?
}

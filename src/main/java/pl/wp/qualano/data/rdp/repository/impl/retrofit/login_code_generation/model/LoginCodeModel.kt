/*
 * Response shape for a login code, where either field may be absent.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.login_code_generation.model

data class LoginCodeModel(
    val code: String?,
    val url: String?
)

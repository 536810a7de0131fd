/*
 * Turns a LoginCodeModel into a LoginCode only when both code and url are present; otherwise it
 * returns null.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.login_code_generation.mapper

import app.model.LoginCode
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.login_code_generation.model.LoginCodeModel

class LoginCodeModelToLoginCodeMapper : BaseMapper<LoginCodeModel, LoginCode>() {
    /**
     * A null code or a null url yields null, so one missing field rejects the whole model.
     */
    private fun LoginCodeModel.takeIfIsValid(): LoginCodeModel? {
        return when {
            code == null -> null
            url == null -> null
            else -> this
        }
    }

    override fun mapOrReturnNull(from: LoginCodeModel): LoginCode? {
        return from.takeIfIsValid()
            ?.let {
                // The non-null assertions below cannot fail, because takeIfIsValid has already
                // rejected null fields.
                LoginCode(
                    code = it.code!!,
                    url = it.url!!
                )
            }
    }
}

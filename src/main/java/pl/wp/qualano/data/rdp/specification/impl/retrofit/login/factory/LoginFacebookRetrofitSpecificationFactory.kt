/*
 * Supplies the Facebook login specification through the LoginSpecification.Factory contract. It
 * also makes the factory Parcelable, so the factory can travel in an Android Bundle or Intent and
 * be rebuilt on the other side.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.login.factory

import android.os.Parcelable

import paperparcel.PaperParcel

import bundle.LoginBundle
import pl.wp.qualano.data.rdp.specification.base.login.LoginSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.login.LoginFacebookRetrofitSpecification
import app.core.AbstractSpecificationFactory

@PaperParcel
class LoginFacebookRetrofitSpecificationFactory : AbstractSpecificationFactory(),
        LoginSpecification.Factory {

    override fun create(loginBundle: LoginBundle) = LoginFacebookRetrofitSpecification(
            loginBundle
    )

    companion object {
        // Android looks up this static CREATOR when unparcelling, and @JvmField exposes it as a
        // plain Java static field, which that lookup needs.
        @JvmField val CREATOR: Parcelable.Creator<LoginFacebookRetrofitSpecificationFactory> = PaperParcelLoginFacebookRetrofitSpecificationFactory.CREATOR
    }
}

/*
 * Supplies the Qualano login specification through LoginSpecification.Factory and is Parcelable.
 * The chosen login method can therefore travel between Android components and be rebuilt there.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.login.factory

import android.os.Parcelable

import paperparcel.PaperParcel

import bundle.LoginBundle
import pl.wp.qualano.data.rdp.specification.base.login.LoginSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.login.LoginQualanoRetrofitSpecification
import app.core.AbstractSpecificationFactory

@PaperParcel
class LoginQualanoRetrofitSpecificationFactory : AbstractSpecificationFactory(),
        LoginSpecification.Factory {

    /**
     * Same shape as the Facebook factory but builds the Qualano login specification from the
     * same bundle.
     */
    override fun create(loginBundle: LoginBundle) = LoginQualanoRetrofitSpecification(
            loginBundle
    )

    companion object {
        // @JvmField makes CREATOR a real static field on the class, the form Android's Parcel
        // reads when rebuilding the object. It delegates to PaperParcel's creator for this class.
        @JvmField
        val CREATOR: Parcelable.Creator<LoginQualanoRetrofitSpecificationFactory> = PaperParcelLoginQualanoRetrofitSpecificationFactory.CREATOR
    }
}

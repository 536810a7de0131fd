/*
 * Builds a LoginWpPocztaRetrofitSpecification from a LoginBundle, and can itself be written to and
 * read from an Android Parcel through PaperParcel.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.login.factory

import android.os.Parcelable
import paperparcel.PaperParcel
import pl.wp.qualano.data.bundle.LoginBundle
import pl.wp.qualano.data.rdp.specification.base.login.LoginSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.login.LoginWpPocztaRetrofitSpecification
import pl.wp.qualano.util.BaseFactory

@PaperParcel
class LoginWpPocztaRetrofitSpecificationFactory
    : BaseFactory(), LoginSpecification.Factory {

    // Each call returns a new specification that wraps the given bundle.
    override fun create(loginBundle: LoginBundle) =
            LoginWpPocztaRetrofitSpecification(loginBundle)

    companion object {
        // @JvmField exposes CREATOR as a static field, which Android looks up when unparcelling.
        // The value comes from the PaperParcel-generated class.
        @JvmField
        val CREATOR: Parcelable.Creator<LoginWpPocztaRetrofitSpecificationFactory> =
                PaperParcelLoginWpPocztaRetrofitSpecificationFactory.CREATOR
    }
}

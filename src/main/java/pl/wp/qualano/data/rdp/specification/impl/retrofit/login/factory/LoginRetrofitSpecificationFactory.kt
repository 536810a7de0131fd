/*
 * Chooses the login request specification for a bundle based on its account type. Each
 * specification gets only the pieces it needs from the bundle and the platform detector.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.login.factory

import app.core.PlatformDetector
import bundle.LoginBundle
import pl.wp.qualano.data.entity.AccountType
import pl.wp.qualano.data.rdp.specification.base.login.LoginSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.login.LoginFacebookRetrofitSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.login.LoginGoogleRetrofitSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.login.LoginQualanoRetrofitSpecification

class LoginRetrofitSpecificationFactory(
    val deviceTypeProvider: PlatformDetector
) : LoginSpecification.Factory {
    /**
     * This when is an expression with no else branch, so it must cover every AccountType value.
     * Adding a new value breaks compilation here until a branch is added. Google logins take only
     * the bundle and no platform detector.
     */
    override fun create(loginBundle: LoginBundle): LoginSpecification =
        when (loginBundle.accountType) {
            AccountType.WP_PILOT -> LoginQualanoRetrofitSpecification(loginBundle, deviceTypeProvider)
            AccountType.FACEBOOK -> LoginFacebookRetrofitSpecification(loginBundle, deviceTypeProvider)
            AccountType.GOOGLE -> LoginGoogleRetrofitSpecification(loginBundle)
        }

}

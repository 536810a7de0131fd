package register

import androidx.appcompat.app.AppCompatActivity
import app.tvlogin.TvLoginNavigator
import be.BaseActivityHolder

/**
 * The registration's login button replaces the registration with the TV login, as the login's
 * register path replaces the login with the registration.
 */
class TvRegisterRouter(private val loginNavigator: TvLoginNavigator) : BaseActivityHolder<AppCompatActivity>(), TvRegisterRouting {

    override fun navigateNext() {
        activity?.let { loginNavigator.showLoginFragment(it, popBackStack = true) }
    }
}

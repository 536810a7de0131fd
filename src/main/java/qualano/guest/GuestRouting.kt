/*
 * Navigation the guest presenter uses for login and registration screens.
 */
package qualano.guest

import androidx.appcompat.app.AppCompatActivity
import he.MvpViewBase

interface GuestRouting : MvpViewBase<AppCompatActivity> {
    fun showRegisterSelection()
    fun isLoginSupported(): Boolean
    fun showLoginSelection()
    fun showTvLogin()
}

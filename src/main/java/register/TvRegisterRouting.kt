package register

import androidx.appcompat.app.AppCompatActivity
import he.MvpViewBase

/**
 * Where the TV registration instructions lead: on to the TV login.
 */
interface TvRegisterRouting : MvpViewBase<AppCompatActivity> {

    fun navigateNext()
}

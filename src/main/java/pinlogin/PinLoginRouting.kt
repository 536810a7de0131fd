package pinlogin

import android.app.Activity
import he.MvpViewBase
import io.reactivex.Single

interface PinLoginRouting : MvpViewBase<Activity> {
    fun finishScreen()

    /**
     * The captcha token sent with the PIN.
     */
    fun verificationToken(): Single<String>
}

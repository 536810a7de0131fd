/*
 * Carries the texts and options for a login screen as a Parcelable, so it can be put into a Bundle
 * or Intent. writeToParcel flattens the seven properties in a fixed order.
 * LoginScreenParamsCreator, exposed as the static CREATOR, reads them back in that same order.
 * equals, hashCode and toString give value semantics over all seven properties.
 */
package pl.wp.qualano.data.screen_params

import android.os.Parcel
import android.os.Parcelable
import pl.wp.qualano.data.entity.AccountType

class LoginScreenParams(val headerText: String,
                        val emailInputHint: String,
                        val passwordInputHint: String,
                        val passwordForgottenLink: String,
                        val isRegisterButtonVisible: Boolean,
                        val screenName: String,
                        val accountType: AccountType) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = LoginScreenParamsCreator()
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginScreenParams) return false

        if (headerText != other.headerText) return false
        if (emailInputHint != other.emailInputHint) return false
        if (passwordInputHint != other.passwordInputHint) return false
        if (passwordForgottenLink != other.passwordForgottenLink) return false
        if (isRegisterButtonVisible != other.isRegisterButtonVisible) return false
        if (screenName != other.screenName) return false
        if (accountType != other.accountType) return false

        return true
    }

    /**
     * Combines the same seven fields that equals compares, so equal instances hash alike. The
     * Boolean contributes 1231 for true and 1237 for false.
     */
    override fun hashCode(): Int {
        var result = headerText.hashCode()
        result = 31 * result + emailInputHint.hashCode()
        result = 31 * result + passwordInputHint.hashCode()
        result = 31 * result + passwordForgottenLink.hashCode()
        result = 31 * result + isRegisterButtonVisible.hashCode()
        result = 31 * result + screenName.hashCode()
        result = 31 * result + accountType.hashCode()
        return result
    }

    override fun toString(): String {
        return "LoginScreenParams(headerText=$headerText, emailInputHint=$emailInputHint, passwordInputHint=$passwordInputHint, passwordForgottenLink=$passwordForgottenLink, isRegisterButtonVisible=$isRegisterButtonVisible, screenName=$screenName, accountType=$accountType)"
    }

    /**
     * The write order must match the read order in createFromParcel exactly. A new property has to
     * be added at the same position in both places, or every later value is read into the wrong
     * field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(headerText)
        dest.writeString(emailInputHint)
        dest.writeString(passwordInputHint)
        dest.writeString(passwordForgottenLink)
        // The Boolean is stored as 1 or 0 and read back as true for any nonzero Int.
        dest.writeInt(if (isRegisterButtonVisible) 1 else 0)
        dest.writeString(screenName)
        // AccountType is stored by constant name. Reordering the constants is harmless, but
        // renaming one makes valueOf throw IllegalArgumentException for parcels written before the
        // rename.
        dest.writeString(accountType.name)
    }

    class LoginScreenParamsCreator : Parcelable.Creator<LoginScreenParams> {
        /**
         * Every string read uses !!, so a null string in the parcel throws NullPointerException
         * instead of producing a partially filled object.
         */
        override fun createFromParcel(parcel: Parcel): LoginScreenParams {
            return LoginScreenParams(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    AccountType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<LoginScreenParams?> {
            return arrayOfNulls(size)
        }
    }
}

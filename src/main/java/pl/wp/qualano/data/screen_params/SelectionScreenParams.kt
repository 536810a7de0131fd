/*
 * Carries a selection screen's header type, header resource id and two button labels as a
 * Parcelable. writeToParcel flattens the four properties in a fixed order, and
 * SelectionScreenParamsCreator, exposed as the static CREATOR, rebuilds them in that same order.
 * equals and hashCode compare all four fields, and toString lists them.
 */
package pl.wp.qualano.data.screen_params

import android.os.Parcel
import android.os.Parcelable
import pl.wp.qualano.viper.selection.starter.HeaderType

class SelectionScreenParams(val headerType: HeaderType,
                            val headerContentResource: Int,
                            val authorizationButtonLabel: String,
                            val otherSelectionScreenButtonLabel: String) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = SelectionScreenParamsCreator()
    }


    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectionScreenParams) return false

        if (headerType != other.headerType) return false
        if (headerContentResource != other.headerContentResource) return false
        if (authorizationButtonLabel != other.authorizationButtonLabel) return false
        if (otherSelectionScreenButtonLabel != other.otherSelectionScreenButtonLabel) return false

        return true
    }

    override fun hashCode(): Int {
        var result = headerType.hashCode()
        // The Int resource id serves as its own hash and is added directly. For example, a header
        // hash h and resource 5 give 31*h + 5.
        result = 31 * result + headerContentResource
        result = 31 * result + authorizationButtonLabel.hashCode()
        result = 31 * result + otherSelectionScreenButtonLabel.hashCode()
        return result
    }

    override fun toString(): String {
        return "SelectionScreenParams(headerType=$headerType, headerContentResource=$headerContentResource, authorizationButtonLabel=$authorizationButtonLabel, otherSelectionScreenButtonLabel=$otherSelectionScreenButtonLabel)"
    }

    /**
     * This order (enum name, Int, label, label) must stay identical to the reads in
     * createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // HeaderType is stored by name, so renaming a constant breaks reading of parcels that hold
        // the old name.
        dest.writeString(headerType.name)
        dest.writeInt(headerContentResource)
        dest.writeString(authorizationButtonLabel)
        dest.writeString(otherSelectionScreenButtonLabel)
    }


    class SelectionScreenParamsCreator : Parcelable.Creator<SelectionScreenParams> {
        /**
         * HeaderType.valueOf throws IllegalArgumentException for an unknown name, and each !!
         * throws NullPointerException if the parcel holds a null string.
         */
        override fun createFromParcel(parcel: Parcel): SelectionScreenParams {
            return SelectionScreenParams(
                    HeaderType.valueOf(parcel.readString()!!),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SelectionScreenParams?> {
            return arrayOfNulls(size)
        }
    }


}

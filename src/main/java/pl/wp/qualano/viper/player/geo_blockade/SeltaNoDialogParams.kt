/*
 * Bundles the dialog's four display strings and its top-button action so they can travel inside a
 * Parcel. writeToParcel and createFromParcel must keep the same field order, because the Parcel
 * holds the values by position, not by key.
 */
package pl.wp.qualano.viper.player.geo_blockade

import android.os.Parcel
import android.os.Parcelable

data class SeltaNoDialogParams(
    val title: String,
    val message: String,
    val topButtonText: String,
    val bottomButtonText: String,
    val topButtonAction: SeltaNoConfirmAction
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.title)
        dest.writeString(this.message)
        dest.writeString(this.topButtonText)
        dest.writeString(this.bottomButtonText)
        // The action is stored by its constant name so valueOf can rebuild it, and renaming a
        // constant makes valueOf throw for values written under the old name.
        dest.writeString(topButtonAction.name)
    }

    companion object CREATOR : Parcelable.Creator<SeltaNoDialogParams> {
        /**
         * A null string at any position fails its !! check and throws, so partial params are never
         * built.
         */
        override fun createFromParcel(source: Parcel): SeltaNoDialogParams = SeltaNoDialogParams(
            title = source.readString()!!,
            message = source.readString()!!,
            topButtonText = source.readString()!!,
            bottomButtonText = source.readString()!!,
            topButtonAction = SeltaNoConfirmAction.valueOf(source.readString()!!)
        )

        override fun newArray(size: Int): Array<SeltaNoDialogParams?> = arrayOfNulls(size)
    }
}

/*
 * Holds optional styling and publisher settings for a consent dialog and carries them through an
 * Android Parcel. writeToParcel and the private Parcel constructor must use the same field order.
 * Blur is stored as a presence int, followed by its value only when it is non-null.
 */
package pl.wp.androidgdpr

import android.os.Parcel
import android.os.Parcelable

/** Full consent dialog config. */
data class ConsentPageConfig(
    val color: String? = null,
    val text: String? = null,
    val logoUrl: String? = null,
    val blur: Boolean? = null,
    val textColor: String? = null,
    val linkColor: String? = null,
    val backgroundColor: String? = null,
    val toggleOffColor: String? = null,
    val toggleOnColor: String? = null,
    val toggleOnBackgroundColor: String? = null,
    val toggleOffBackgroundColor: String? = null,
    val pubName: String? = null,
    val pubPolicyUrl: String? = null,
    val sn: String? = "app_example"
) : Parcelable {
    /**
     * Reads fields in writeToParcel's order; blur is rebuilt from the presence int and then its
     * value int, and it is read between logoUrl and textColor.
     */
    private constructor(p: Parcel) : this(
        p.readString(), p.readString(), p.readString(),
        if (p.readInt() == 0) null else p.readInt() != 0,
        p.readString(), p.readString(), p.readString(),
        p.readString(), p.readString(), p.readString(),
        p.readString(), p.readString(), p.readString(), p.readString()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(color)
        dest.writeString(text)
        dest.writeString(logoUrl)
        // The argument block runs first: for blur = false it writes 1 and then the outer call
        // writes 0, while a null blur writes a single 0.
        dest.writeInt(if (blur == null) 0 else { dest.writeInt(1); if (blur) 1 else 0 })
        dest.writeString(textColor)
        dest.writeString(linkColor)
        dest.writeString(backgroundColor)
        dest.writeString(toggleOffColor)
        dest.writeString(toggleOnColor)
        dest.writeString(toggleOnBackgroundColor)
        dest.writeString(toggleOffBackgroundColor)
        dest.writeString(pubName)
        dest.writeString(pubPolicyUrl)
        dest.writeString(sn)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ConsentPageConfig> {
            override fun createFromParcel(source: Parcel) = ConsentPageConfig(source)
            override fun newArray(size: Int): Array<ConsentPageConfig?> = arrayOfNulls(size)
        }
    }
}

/*
 * Gson-mapped pair of consent and legitimate-interest strings, both empty by default; open for
 * subclassing.
 */
package consent

import com.google.gson.annotations.SerializedName

open class ConsentSection(
        @SerializedName("consents") val consents: String = "",
        @SerializedName("legitimateInterests") val legitimateInterests: String = ""
)

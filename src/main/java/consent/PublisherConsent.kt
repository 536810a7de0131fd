/*
 * Gson-mapped publisher consent: two strings defaulting to empty, plus an optional ConsentSection
 * read from the JSON key customPurpose, singular unlike the property.
 */
package consent

import com.google.gson.annotations.SerializedName

class PublisherConsent(
        @SerializedName("consents") val consents: String = "",
        @SerializedName("legitimateInterests") val legitimateInterests: String = "",
        @SerializedName("customPurpose") val customPurposes: ConsentSection? = null
)

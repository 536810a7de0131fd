/*
 * Data model for a TCF consent record that Gson reads and writes under the annotated JSON keys.
 * Every constructor parameter has a default, so Kotlin emits a no-argument constructor; keys
 * missing from the JSON therefore keep these defaults. The nested purpose, vendor and publisher
 * sections stay null when absent.
 */
package consent

import com.google.gson.annotations.SerializedName

/**
 * Gson still fills and writes the private properties, such as cmpStatus and createdDate, through
 * reflection, but Kotlin code cannot read them. loadedFromWebView has no SerializedName, so Gson
 * maps it under its field name; being a var, it can be set after parsing. The nullable date fields
 * default to 0, not null.
 */
class TcfConsent(
        @SerializedName("cmpId") val cmpId: Int = 72,
        @SerializedName("cmpVersion") val cmpVersion: Int = 2,
        @SerializedName("gdprApplies") val gdprApplies: Boolean = true,
        @SerializedName("tcfPolicyVersion") val tcfPolicyVersion: Int = 4,
        @SerializedName("tcString") val tcString: String = "",
        @SerializedName("isServiceSpecific") private val isServiceSpecific: Boolean = false,
        @SerializedName("publisherCC") val publisherCC: String = "PL",
        @SerializedName("purposeOneTreatment") val purposeOneTreatment: Boolean = false,
        @SerializedName("cmpStatus") private val cmpStatus: String = "stub",
        @SerializedName("useNonStandardTexts") val useNonStandardTexts: Boolean = false,
        @SerializedName("eventStatus") private val eventStatus: String = "stub",
        @SerializedName("purpose") val purpose: ConsentSection? = null,
        @SerializedName("vendor") val vendor: ConsentSection? = null,
        @SerializedName("specialFeatureOptins") val specialFeatureOptins: String = "",
        @SerializedName("publisher") val publisher: PublisherConsent? = null,
        @SerializedName("restrictions") val restrictions: HashMap<String, String> = HashMap(),
        @SerializedName("addtlConsent") val addtlConsent: String = "",
        @SerializedName("webViewVersion") val webViewVersion: Int = 0,
        @SerializedName("holdingString") val holdingString: String = "",
        var loadedFromWebView: Boolean = false,
        @SerializedName("lastUpdatedDate") val lastUpdatedDate: Long? = 0L,
        @SerializedName("createdDate") private val createdDate: Long? = 0L
)

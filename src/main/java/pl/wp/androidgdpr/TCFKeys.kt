/*
 * Lists the IAB TCF storage key names as enum constants, each carrying its literal key, so callers
 * use a constant instead of a string.
 */
package pl.wp.androidgdpr

/** TCF/IAB keys. */
enum class TCFKeys(val keyName: String) {
    CmpSdkID("IABTCF_CmpSdkID"),
    CmpSdkVersion("IABTCF_CmpSdkVersion"),
    /**
     * The constant name and the key differ in case here and on TcString, so lookups by key must
     * use keyName, not name.
     */
    GdprApplies("IABTCF_gdprApplies"),
    PolicyVersion("IABTCF_PolicyVersion"),
    PublisherCC("IABTCF_PublisherCC"),
    PurposeOneTreatment("IABTCF_PurposeOneTreatment"),
    UseNonStandardTexts("IABTCF_UseNonStandardTexts"),
    TcString("IABTCF_TCString"),
    VendorConsents("IABTCF_VendorConsents"),
    VendorLegitimateInterests("IABTCF_VendorLegitimateInterests"),
    PurposeConsents("IABTCF_PurposeConsents"),
    PurposeLegitimateInterests("IABTCF_PurposeLegitimateInterests"),
    SpecialFeaturesOptIns("IABTCF_SpecialFeaturesOptIns"),
    PublisherConsent("IABTCF_PublisherConsent"),
    PublisherLegitimateInterests("IABTCF_PublisherLegitimateInterests"),
    PublisherCustomPurposesConsents("IABTCF_PublisherCustomPurposesConsents"),
    PublisherCustomPurposesLegitimateInterests("IABTCF_PublisherCustomPurposesLegitimateInterests"),
    PublisherRestrictions("IABTCF_PublisherRestrictions"),
    AddtlConsent("IABTCF_AddtlConsent"),
    LastUpdated("IABTCF_LastUpdated"),
    WPHoldingString("IABTCF_WPHoldingString"),
    WPWebViewVersion("IABTCF_WPWebViewVersion");

    /**
     * String templates yield the key rather than the constant name, e.g. "$GdprApplies" gives
     * IABTCF_gdprApplies, not GdprApplies.
     */
    override fun toString(): String = keyName
}

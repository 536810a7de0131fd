/*
 * Wraps the AATKit ad SDK in one singleton that setup, consent and native-ad code all go through.
 * init builds the SDK configuration around a single AddapptrDelegate, starts the SDK and then
 * switches off some ad networks. Native ads flow as follows: getNativePlacementId resolves or
 * creates a placement by name, fetchNativeAdvert registers a listener on that same delegate and
 * reloads the placement, and getAdvertData reads the loaded ad into a Response. Because the
 * delegate is created once and handed to the SDK in init, listeners added later reach the object
 * the SDK calls back.
 */
package pl.melnolia.saggitarius.addapptr

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import com.intentsoftware.addapptr.AATKit
import com.intentsoftware.addapptr.AATKitConfiguration
import com.intentsoftware.addapptr.AATKitRuntimeConfiguration
import com.intentsoftware.addapptr.AdNetwork
import com.intentsoftware.addapptr.NonIABConsent
import com.intentsoftware.addapptr.PlacementSize
import com.intentsoftware.addapptr.SimpleConsent
import com.intentsoftware.addapptr.ad.NativeAd
import com.intentsoftware.addapptr.ad.NativeAdData

import pl.melnolia.saggitarius.core.Saggitarius
import pl.melnolia.saggitarius.pojo.Response
import pl.melnolia.saggitarius.utils.ext.loge

object AddapptrManager {

    private val addapptrDelegate = AddapptrDelegate()

    fun init(application: Application,
            debug: Boolean = false, additionalSettings: AATKitConfiguration.() -> Unit) {


        val configuration = AATKitConfiguration(application).apply {
            setDelegate(addapptrDelegate)
            // The debug shake is switched off only outside debug mode; with debug true the SDK's
            // own setting is left alone.
            if (!debug)
                setUseDebugShake(false)

            // Caller settings run last, so they can override the delegate and shake settings made
            // above.
            additionalSettings()
        }

        AATKit.init(configuration)

        // Called only after AATKit.init, with the application context.
        removeUnsupportedAdvertsSDK(application.applicationContext)
    }

    fun resumeAdverts(activity: Activity) = AATKit.onActivityResume(activity)
    fun pauseAdverts(activity: Activity) = AATKit.onActivityPause(activity)

    fun setConsentEnabled(enabled: Boolean) {
        AATKitRuntimeConfiguration().apply {
            // Consent is always marked as required; only its value changes, true giving OBTAINED
            // and false giving WITHHELD.
            consentRequired = true
            consent = if (enabled) SimpleConsent(NonIABConsent.OBTAINED) else SimpleConsent(NonIABConsent.WITHHELD)
        }.also { aatKitRuntimeConfiguration -> AATKit.reconfigure(aatKitRuntimeConfiguration) }
    }

    /**
     * Disables the Flurry network, and also the AdColony and AppLovin networks
     * if the app doesn't have the WRITE_EXTERNAL_STORAGE permission.
     */
    private fun removeUnsupportedAdvertsSDK(context: Context) {
        AATKit.setNetworkEnabled(AdNetwork.FLURRY, false)
        if (!checkWriteExternalStoragePermission(context)) {
            AATKit.setNetworkEnabled(AdNetwork.ADCOLONY, false)
            AATKit.setNetworkEnabled(AdNetwork.APPLOVIN, false)
        }
    }

    private fun checkWriteExternalStoragePermission(context: Context): Boolean =
            ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED

    fun getNativePlacementId(placementName: String): Int {
        var placementId: Int = AATKit.getPlacmentIdForName(placementName)
        // -1 means no placement exists for this name, so a Native-size one is created; later calls
        // with the same name return that existing id.
        if (placementId == -1) {
            placementId = AATKit.createPlacement(placementName, PlacementSize.Native)
        }
        return placementId
    }

    fun fetchNativeAdvert(placementId: Int, listener: AddapptrNativeHandler) {
        // The listener is registered on the shared delegate before the reload is started.
        addapptrDelegate.addNativeAdLoadListener(listener)
        AATKit.reloadPlacement(placementId)
    }

    fun getAdvertData(placementId: Int, pResponse: Response): NativeAdData? {

        val nativAdData = AATKit.getNativeAd(placementId)
        // Ad space is reported even when no ad is ready, and in that case the Response also
        // receives null.
        AATKit.reportAdSpaceForPlacement(placementId)
        pResponse.nativeAdData = nativAdData
        return nativAdData
    }

    fun clearNativeAdData(nativeAdDataList: List<NativeAdData>) {
        nativeAdDataList.forEach {
            AATKit.detachNativeAdFromLayout(it)
        }
    }

    /**
     * FACEBOOK maps directly. ADMOB is split by ad type: CONTENT gives ADMOB_CONTENT and any other
     * type gives ADMOB_INSTALL.
     */
    fun getNativeAdType(nativeAdData: NativeAdData): AddapptrNativeType = when (AATKit.getNativeAdNetwork(nativeAdData)) {
        AdNetwork.FACEBOOK -> AddapptrNativeType.FACEBOOK
        AdNetwork.ADMOB -> {
            if (AATKit.getNativeAdType(nativeAdData) == NativeAd.Type.CONTENT) {
                AddapptrNativeType.ADMOB_CONTENT
            } else AddapptrNativeType.ADMOB_INSTALL
        }

        else -> {
            // Any other network is logged and falls back to OTHER.
            Saggitarius.getInstance().loge("Native ad type may be not supported - ${AATKit.getNativeAdNetwork(nativeAdData)}")
            AddapptrNativeType.OTHER
        }
    }

}

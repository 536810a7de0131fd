package pl.melnolia.saggitarius.pojo

import com.intentsoftware.addapptr.ad.NativeAdData

/**
 * An advert from the ad server; a native ad mediated by AddApptr is attached to it.
 */
class Response {
    var nativeAdData: NativeAdData? = null
}

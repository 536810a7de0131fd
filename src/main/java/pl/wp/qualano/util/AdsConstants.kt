/*
 * Maps string keys to the advert types allowed for each key, using two shared groups: banners and
 * rectangles. It also provides a helper that renders an advert into a view group.
 */
package pl.wp.qualano.util

import android.view.ViewGroup
import pl.melnolia.saggitarius.pojo.adverts.AdvertType.ADVERT_TYPE
import pl.melnolia.saggitarius.utils.OnAdBundle
import java.util.EnumSet

private val BANNER_ADVERT_TYPES = EnumSet.of(
    ADVERT_TYPE.NATIVE_BANNER,
    ADVERT_TYPE.AD_MOB_BANNER,
    ADVERT_TYPE.ADDAPPTR_BANNER
)

private val RECTANGLE_ADVERT_TYPES = EnumSet.of(
    ADVERT_TYPE.NATIVE_RECTANGLE,
    ADVERT_TYPE.AD_MOB_RECTANGLE,
    ADVERT_TYPE.BUISNESS_CLICK_RECTANGLE,
    ADVERT_TYPE.ADDAPPTR_RECTANGLE
)

/**
 * Each getter returns the same EnumSet instance every time. EnumSet is mutable, so changing it
 * through one map entry changes every entry and map that references it.
 */
val rectangleAdvertTypes
    get() = RECTANGLE_ADVERT_TYPES

val bannerAdvertTypes
    get() = BANNER_ADVERT_TYPES

/**
 * Each map is built on first access and then reused. A key that is absent yields null from get, so
 * that key is given no advert types.
 */
val TV_CHANNEL_LIST_ADS by lazy {
    hashMapOf(
        "005" to rectangleAdvertTypes,
        "011" to rectangleAdvertTypes,
        "012" to rectangleAdvertTypes,
        "013" to rectangleAdvertTypes,
        "014" to rectangleAdvertTypes
    )
}

val PROGRAM_CHANNEL_LIST_ADS by lazy {
    hashMapOf(
        "003" to bannerAdvertTypes,
        "005" to rectangleAdvertTypes,
        "011" to rectangleAdvertTypes,
        "012" to rectangleAdvertTypes
    )
}

val PROGRAM_CHANNEL_PROGRAM_LIST_ADS_TODAY by lazy {
    hashMapOf(
        "005" to rectangleAdvertTypes,
        "011" to rectangleAdvertTypes,
        "012" to rectangleAdvertTypes
    )
}

val PROGRAM_CHANNEL_PROGRAM_LIST_ADS_TOMORROW by lazy {
    hashMapOf(
        "020" to rectangleAdvertTypes,
        "021" to rectangleAdvertTypes,
        "022" to rectangleAdvertTypes
    )
}

val PROGRAM_CHANNEL_PROGRAM_LIST_ADS_DAY_AFTER_TOMORROW by lazy {
    hashMapOf(
        "023" to rectangleAdvertTypes,
        "024" to rectangleAdvertTypes,
        "025" to rectangleAdvertTypes
    )
}

/**
 * Binds the advert to this view's context and shows it in the bundle's slot. The Boolean result
 * comes straight from showAdvert.
 */
fun ViewGroup.loadAndShowAd(ad: OnAdBundle): Boolean {
    return ad.saggitariusAdvert.withContext(context).showAdvert(ad.slot, this)
}

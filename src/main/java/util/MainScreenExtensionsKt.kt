package util

import kotlin.reflect.KClass
import kotlin.reflect.safeCast

/**
 * This value as a kClass, or null when it is of another type.
 */
fun <T : Any> Any.castToNullable(kClass: KClass<T>): T? = kClass.safeCast(this)

/**
 * This build is the Google Play services one (no other store's services are built in).
 */
fun isGooglePlayServicesBuild(): Boolean = true

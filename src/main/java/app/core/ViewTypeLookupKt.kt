package app.core

import android.view.View
import android.view.ViewGroup
import kotlin.reflect.KClass

/**
 * The view itself or its first descendant (depth first) of the given type; throws when there is none.
 */
fun <T : View> View.findViewOfType(type: KClass<T>): T =
    findViewOfTypeOrNull(type) ?: throw NoSuchElementException("No ${type.simpleName} in $this")

private fun <T : View> View.findViewOfTypeOrNull(type: KClass<T>): T? = when {
    type.isInstance(this) -> type.java.cast(this)
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findViewOfTypeOrNull(type) }
    else -> null
}

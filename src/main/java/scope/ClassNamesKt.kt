/*
 * Gives a class's qualified name, which is null for local or anonymous classes.
 */
package scope

import kotlin.reflect.KClass

internal val <T : Any> KClass<T>.canonicalName: String?
    get() = qualifiedName

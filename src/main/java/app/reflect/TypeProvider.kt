/*
 * Implementers expose one ClassKey, and its wrapped class is itself a TypeProvider.
 */
package app.reflect

interface TypeProvider {
    val type: ClassKey
}

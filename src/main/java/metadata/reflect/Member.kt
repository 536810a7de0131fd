/*
 * Sealed parent of constructor and function members, which share one signature-keyed map.
 */
package metadata.reflect

internal sealed interface Member {
    val name: String
    val signature: String
}

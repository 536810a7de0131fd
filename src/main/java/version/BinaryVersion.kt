/*
 * Holds a version as a sequence of integers. The first three are exposed as major, minor and
 * patch, each -1 when missing, and the rest as extra versions, limited to 1024 numbers in all.
 * isAtLeast compares only the first three. Equality and hashing also include the extras, and
 * toString prints the leading numbers up to the first -1.
 */
package version

internal abstract class BinaryVersion constructor(vararg numbers: Int) {

    private val numbers = numbers

    val major: Int = numbers.getOrNull(0) ?: -1
    val minor: Int = numbers.getOrNull(1) ?: -1
    val patchNumber = numbers.getOrNull(2) ?: -1
    val extraVersions: List<Int> = numbers.drop(3)
        .also {
            require((it.size + 3) <= 1024) {
                "BinaryVersion with length more than 1024 are not supported. Provided length ${numbers.size}."
            }
        }

    fun isAtLeast(major: Int, minor: Int, patch: Int): Boolean {
        if (this.major > major) return true
        if (this.major < major) return false

        if (this.minor > minor) return true
        if (this.minor < minor) return false

        // Example: version 1.4.2 checked against (1, 4, 3) returns false, and against (1, 4, 2)
        // returns true.
        if (this.patchNumber >= patch) return true

        return false
    }

    fun toArray(): IntArray = numbers

    override fun equals(other: Any?): Boolean {
        if (other == null || javaClass != other.javaClass) return false
        other as BinaryVersion
        return (major == other.major
            && minor == other.minor
            && patchNumber == other.patchNumber
            && extraVersions == other.extraVersions)
    }

    override fun hashCode(): Int {
        var result = major
        result += 31 * result + minor
        result += 31 * result + patchNumber
        result += 31 * result + extraVersions.hashCode()
        return result
    }

    override fun toString(): String {
        // Example: numbers 1, 2, -1, 5 print "1.2", while an empty array prints "unknown".
        return numbers.takeWhile { it != -1 }.joinToString(".").ifEmpty { "unknown" }
    }

    companion object
}

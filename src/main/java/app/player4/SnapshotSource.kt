/*
 * Lets callers obtain a PlayerSnapshot without depending on how it is built.
 */
package app.player4

interface SnapshotSource {
    fun snapshot(): PlayerSnapshot
}

/*
 * Distinguishes manual from automatic initialization, each carrying an integer statistic value.
 */
package pl.wp.player.entity

enum class InitializationType(val statisticValue: Int) {
    MANUAL(0),
    AUTO(1)
}

/*
 * The device sleep state: ON while the screen is off, OFF while it is on.
 */
package pl.wp.qualano.receiver.sleep_state

enum class SleepState {
    ON,
    OFF,
}

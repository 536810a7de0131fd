package pl.wp.qualano.util.updateprovider

/**
 * How an in-app update is offered: IMMEDIATE blocks the app until it is installed, FLEXIBLE runs
 * in the background.
 */
enum class UpdateType {
    IMMEDIATE,
    FLEXIBLE
}

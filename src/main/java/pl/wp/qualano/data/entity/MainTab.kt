/*
 * Main tabs, each tied to a fixed position from 0 to 4.
 */
package pl.wp.qualano.data.entity

enum class MainTab(val position: Int) {
    TV(0),
    EPG(1),
    LIBRARY(2),
    SETTINGS(3),
    BUY_PACKAGE(4);
}

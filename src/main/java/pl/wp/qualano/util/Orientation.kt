/*
 * Two-value screen orientation, with no behaviour of its own.
 */
package pl.wp.qualano.util

enum class Orientation {

    LANDSCAPE, PORTRAIT
}

/*
 * Single-method contract for opening a URL given as a string.
 */
package browser2

interface UrlOpener {
    fun open(url: String)
}

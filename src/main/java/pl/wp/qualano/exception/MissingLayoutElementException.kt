/*
 * Throwable describing a screen whose layout lacks expected elements; its message is rebuilt from
 * both strings on each read.
 */
package pl.wp.qualano.exception

class MissingLayoutElementException(private val screen: String, private val missingLayoutElements: String) :
    Throwable() {
    override val message: String
        get() = "Layout on $screen seems to be corrupted because of missing $missingLayoutElements elements"
}

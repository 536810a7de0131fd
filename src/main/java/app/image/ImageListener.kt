/*
 * Callbacks for one image load: either the loaded image or the exception that ended it.
 */
package app.image

interface ImageListener<T> {

    fun onImageReady(image: T)

    fun onError(error: Exception)
}

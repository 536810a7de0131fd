package transform

import android.graphics.Bitmap
import size.Size

/**
 * A visual transformation for images.
 */
abstract class Transformation {

    /** Uniquely identifies this transformation for caching purposes. */
    abstract val cacheKey: String

    /**
     * Applies this transformation to [input], returning the transformed value.
     *
     * @param size The requested size.
     */
    abstract suspend fun transform(input: Bitmap, size: Size): Bitmap

    /**
     * Equality and hashing use only cacheKey, so transformations with the same key count as one in
     * sets, maps and cache lookups.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || (other is Transformation && cacheKey == other.cacheKey)
    }

    override fun hashCode(): Int {
        return cacheKey.hashCode()
    }

    override fun toString(): String {
        return "Transformation(cacheKey=$cacheKey)"
    }

}

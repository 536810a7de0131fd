/*
 * Holds a single nullable post identifier string, with no validation.
 */
package app.post

class PostId(
    val postId: String?,
)

/*
 * Holds four pixel edge sizes, such as original paddings.
 */
package app.insets

import androidx.annotation.Px

data class Dimensions(
    @Px val top: Int,
    @Px val bottom: Int,
    @Px val left: Int,
    @Px val right: Int
)

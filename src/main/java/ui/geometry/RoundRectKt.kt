/*
 * Builds RoundRect values whose corner radii are Longs, each packing the x radius's raw float bits
 * high and the y radius's low. The helpers convert between separate float radii and packed
 * corners, and isSimple checks whether all four corners match.
 */
package ui.geometry

fun roundRectWithRadii(
    left: Float,
    top: Float,
    right: Float,
    bottom: Float,
    radiusX: Float,
    radiusY: Float
): RoundRect {
    // radiusX in the high 32 bits, radiusY in the low 32 bits
    val radius = (radiusX.toRawBits().toLong() shl 32) or (radiusY.toRawBits().toLong() and 0xffffffffL)
    // All four corners share the one packed radius, so radiusX 2f with radiusY 3f gives every
    // corner an elliptical 2 by 3 curve.
    return RoundRect(
        left = left,
        top = top,
        right = right,
        bottom = bottom,
        topLeftCornerRadius = radius,
        topRightCornerRadius = radius,
        bottomRightCornerRadius = radius,
        bottomLeftCornerRadius = radius,
    )
}

fun roundRectWithCorners(
    rect: Rect2,
    topLeft: Long,
    topRight: Long,
    bottomRight: Long,
    bottomLeft: Long
): RoundRect {
    return RoundRect(
        left = rect.left,
        top = rect.top,
        right = rect.right,
        bottom = rect.bottom,
        topLeftCornerRadius = topLeft,
        topRightCornerRadius = topRight,
        bottomRightCornerRadius = bottomRight,
        bottomLeftCornerRadius = bottomLeft
    )
}

fun roundRectWithCornerRadius(
    left: Float,
    top: Float,
    right: Float,
    bottom: Float,
    cornerRadius: Long
): RoundRect {
    // Splits the packed radius back into floats before repacking, so the result equals
    // cornerRadius on every corner.
    return roundRectWithRadii(
        left = left,
        top = top,
        right = right,
        bottom = bottom,
        radiusX = Float.fromBits((cornerRadius shr 32).toInt()),
        radiusY = Float.fromBits((cornerRadius and 0xffffffffL).toInt())
    )
}

/**
 * Drops the corner radii and keeps only the four edges.
 */
fun getBoundingRect(rect: RoundRect): Rect2 {
    return Rect2(rect.left, rect.top, rect.right, rect.bottom)
}

/**
 * The comparison is bitwise, so 0f and -0f count as different radii.
 */
fun RoundRect.isSimple(): Boolean {
    val first = topLeftCornerRadius
    // compares the raw bits of the x and y radius
    return (first ushr 32) == (first and 0xffffffffL) && topLeftCornerRadius == topRightCornerRadius &&
            topLeftCornerRadius == bottomRightCornerRadius &&
            topLeftCornerRadius == bottomLeftCornerRadius
}

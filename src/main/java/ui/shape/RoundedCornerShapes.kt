package ui.shape

import velocity.Dp

/** A shape with all corners rounded by 50 percent. */
val CircleShape: RoundedCornerShape = percentShape(50)

/** Creates a rounded corner shape with a percentage value for all the corners. */
fun percentShape(percent: Int): RoundedCornerShape =
    fromCorner(percentCornerSize(percent))

/** Creates a rounded corner shape with the given [corner]. */
fun fromCorner(corner: CornerSize): RoundedCornerShape =
    RoundedCornerShape(corner, corner, corner, corner)

/** Creates an corner shape with a same fixed corner size in [dp][Dp] for all the corners. */
fun dpShape(size: Dp): RoundedCornerShape = fromCorner(dpCornerSize(size))

/** Creates an corner shape with individual fixed corner size in [dp][Dp] for each corner. */
fun customShape(
    topStart: Dp = Dp(0f),
    topEnd: Dp = Dp(0f),
    bottomEnd: Dp = Dp(0f),
    bottomStart: Dp = Dp(0f)
): RoundedCornerShape = RoundedCornerShape(
    dpCornerSize(topStart),
    dpCornerSize(topEnd),
    dpCornerSize(bottomEnd),
    dpCornerSize(bottomStart)
)

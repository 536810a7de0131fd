package cast

/**
 * What the Cast framework needs from the app: the receiver it casts to and the activities it opens.
 */
data class CastConfig(
    val receiverApplicationId: String,
    val targetActivityClassName: String,
    val expandedControllerActivityClassName: String
)

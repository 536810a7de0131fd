package cast

/**
 * The Cast receiver and the activities that the cast notification and expanded controls open.
 */
data class CastConfig(
    val receiverApplicationId: String,
    val targetActivityClassName: String,
    val expandedControllerActivityClassName: String,
)

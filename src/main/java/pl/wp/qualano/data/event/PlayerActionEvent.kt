package pl.wp.qualano.data.event

/***
 * Enum represents Group associated with player actions
 */
enum class PlayerActionEvent(val value: Int) {
    /**
     * The value is the numeric code of each action, distinct from its ordinal.
     */
    PLAY(1),
    PAUSE(2),
    NEXT(3),
    PREVIOUS(4),
    EXIT(5)
}

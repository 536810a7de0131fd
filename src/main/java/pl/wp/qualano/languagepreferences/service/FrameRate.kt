/*
 * Models a frame rate as either the DefaultFrameRate singleton or an AdjustableFrameRate holding a
 * Level, whose fps is 50 for HIGH and 25 for LOW.
 */
package pl.wp.qualano.languagepreferences.service

sealed class FrameRate {
    class AdjustableFrameRate(val currentLevel: Level) : FrameRate() {
        /**
         * Two adjustable rates are equal exactly when their levels match.
         */
        override fun equals(other: Any?): Boolean {
            return if (other !is AdjustableFrameRate) false else currentLevel == other.currentLevel
        }

        override fun hashCode(): Int {
            return currentLevel.hashCode()
        }

        override fun toString(): String {
            return "Adjustable(currentLevel=$currentLevel)"
        }
    }

    object DefaultFrameRate : FrameRate()

    enum class Level(val fps: Int) {
        HIGH(50),
        LOW(25)
    }
}

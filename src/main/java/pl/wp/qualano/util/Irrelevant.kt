package pl.wp.qualano.util

/**
 * Use this for messages where data is not used and they function only as event or signal.
 */
enum class Irrelevant {
    /**
     * Its one constant takes the place of a real value in streams where only the fact that an
     * emission happened matters.
     */
    EVENT
}

package clock

/** The server's time as the TV player's live programme is measured against it: the app keeps no offset, so the device's clock. */
object ServerClock {
    fun now(): Long = System.currentTimeMillis()
}

package pl.wp.qualano.exception.smart_lock

class SmartLockMissingGoogleAccountException: Exception() {
    /**
     * Plain Exception rather than BaseQualanoException, so it carries no user-facing error text
     * or fatal flag.
     */
    override val message: String =
        "Error while trying to save SmartLock credentials. There is no google account registered on this device"
}

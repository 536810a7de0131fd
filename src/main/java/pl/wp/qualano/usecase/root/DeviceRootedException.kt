/*
 * Records the outcome of each root probe in an exception that is passed to a reporter rather than
 * thrown here. The message lists every flag as a name: value line.
 */
package pl.wp.qualano.usecase.root

class DeviceRootedException(
    private val isRootedRootBeer: Boolean,
    private val hasRootManagementApps: Boolean,
    private val hasDangerousApps: Boolean,
    private val hasSuBinary: Boolean,
    private val hasDangerousProps: Boolean,
    private val hasRWPaths: Boolean,
    private val hasTestKeys: Boolean,
    private val hasRootNative: Boolean,
    private val hasMagiskBinary: Boolean,
    private val isRootedCommonUtils: Boolean,
) : Exception() {
    /**
     * Built on each read rather than stored, with trimIndent removing the shared leading indent
     * from every line.
     */
    override val message: String
        get() =
            """
            isRootedRootBeer: $isRootedRootBeer, 
            hasRootManagementApps: $hasRootManagementApps,
            hasDangerousApps: $hasDangerousApps,
            hasSuBinary: $hasSuBinary,
            hasDangerousProps: $hasDangerousProps,
            hasRWPaths: $hasRWPaths,
            hasTestKeys: $hasTestKeys,
            hasRootNative: $hasRootNative,
            hasMagiskBinary: $hasMagiskBinary,
            isRootedCommonUtils: $isRootedCommonUtils,
        """.trimIndent()
}

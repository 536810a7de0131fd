package cellularusage

import io.reactivex.Completable

/**
 * Stores the user's answer to the mobile-data question.
 */
interface CellularUsageContract {
    fun saveCellularUsagePermission(isPermissionGranted: Boolean): Completable
}

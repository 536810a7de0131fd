/*
 * Emits true when the decimal form of the injected version code contains 172; for example, 1720
 * and 21724 give true, while 1702 gives false.
 */
package pl.wp.qualano.usecase

import io.reactivex.Single

class IsReleaseBuildUseCase(
    private val versionCode: Int,
) {

    operator fun invoke(): Single<Boolean> = Single.fromCallable(::getVersionCode)
        .map(::isVersionBlocked)

    private fun isVersionBlocked(versionCode: Int) = versionCode.containsVersion172()

    private fun getVersionCode(): Int = versionCode

    private fun Int.containsVersion172() = toString().contains("172")
}

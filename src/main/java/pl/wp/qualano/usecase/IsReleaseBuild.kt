/*
 * Answers, as a Single, whether the injected version code marks a release build, judged only by
 * testing its decimal text against a fixed string.
 */
package pl.wp.qualano.usecase

import io.reactivex.Single
import kotlin.text.I

class IsReleaseBuild(private val versionCode: Int) {

    operator fun invoke(): Single<Boolean> = Single.y { versionCode }
        .B { versionCode -> versionCode.isReleaseCodeVersion() }

    private fun Int.isReleaseCodeVersion(): Boolean {
        return toString().I("172")
    }
}

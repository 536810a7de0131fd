/*
 * Converts a platform ClearCredentialStateRequest into k0_2 by copying the calling app's package
 * name, signing info and origin through w_2.e.a.
 */
package utils

import android.service.credentials.ClearCredentialStateRequest
import compat.api.k0_2
import compat.api.w_2

class ClearCredentialStateMapper {

    companion object {
        fun convert(request: ClearCredentialStateRequest): k0_2 {
            val callingAppInfo =
                w_2.e.a(
                    request.callingAppInfo.packageName,
                    request.callingAppInfo.signingInfo,
                    request.callingAppInfo.origin
                )
            return k0_2(callingAppInfo)
        }
    }
}

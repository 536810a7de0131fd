package com.ixdador.player.lib.drm

import android.media.MediaDrm
import android.os.Build
import androidx.media3.common.C

class WidevineDrmProbe {

    /**
     * Returns an HdcpLevel.level value; on P and above the platform's connected level is returned
     * as-is, otherwise the property string is parsed.
     */
    fun queryHdcpLevel(): Int {
        val drm = try {
            // Creating MediaDrm throws when Widevine is unavailable; that case reports HDCP_NONE
            // rather than failing the caller.
            MediaDrm(C.WIDEVINE_UUID)
        } catch (e: Throwable) {
            return HdcpLevel.HDCP_NONE.level
        }
        // Failures while querying or closing fall back to HDCP_NONE.
        return try {
            // use() closes the MediaDrm even when the query throws, so the native session never
            // leaks.
            drm.use { mediaDrm ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    mediaDrm.connectedHdcpLevel
                } else {
                    HdcpLevel.fromValue(
                        mediaDrm.getPropertyString(HDCP_LEVEL_PROPERTY)
                    ).level
                }
            }
        } catch (e: Throwable) {
            HdcpLevel.HDCP_NONE.level
        }
    }

    /**
     * True only when the security level property is exactly "L1"; any other value or any error
     * gives false.
     */
    fun hasL1SecurityLevel(): Boolean {
        val drm = try {
            MediaDrm(C.WIDEVINE_UUID)
        } catch (e: Throwable) {
            return false
        }
        return try {
            drm.use { mediaDrm ->
                mediaDrm.getPropertyString(WIDEVINE_PROPERTY_SECURITY_LEVEL) == "L1"
            }
        } catch (e: Throwable) {
            false
        }
    }

    private companion object {
        const val HDCP_LEVEL_PROPERTY = "hdcpLevel"
        const val WIDEVINE_PROPERTY_SECURITY_LEVEL = "securityLevel"
    }
}

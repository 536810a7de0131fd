/*
 * Probes the device's Widevine DRM for its current HDCP level and for whether it reports security
 * level L1. Each call opens a fresh MediaDrm and closes it before returning. Each public method
 * falls back to a conservative answer when the DRM cannot be created, queried or closed: HDCP_NONE
 * for the level and false for L1. Callers therefore never receive an exception from it.
 */
package com.ixdador.player.lib.drm

import android.media.MediaDrm
import android.os.Build
import androidx.media3.common.C

class WidevineDrmProbe {

    fun queryHdcpLevel(): Int {
        val drm = try {
            MediaDrm(C.WIDEVINE_UUID)
        } catch (e: Throwable) {
            return HdcpLevel.HDCP_NONE.level
        }
        // Failures while querying or closing fall back to HDCP_NONE.
        return try {
            // The finally block closes the MediaDrm even when the query throws, so the native
            // session never leaks.
            try {
                // From API 28, connectedHdcpLevel returns the platform's HDCP constant, and those
                // constants share HdcpLevel's numbering. Older releases expose only a string
                // property, which is parsed through HdcpLevel.fromValue, so an unrecognised string
                // yields HDCP_LEVEL_UNKNOWN (0) rather than HDCP_NONE (1).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    drm.connectedHdcpLevel
                } else {
                    HdcpLevel.fromValue(
                        drm.getPropertyString(HDCP_LEVEL_PROPERTY)
                    ).level
                }
            } finally {
                closeDrm(drm)
            }
        } catch (e: Throwable) {
            HdcpLevel.HDCP_NONE.level
        }
    }

    fun hasL1SecurityLevel(): Boolean {
        val drm = try {
            MediaDrm(C.WIDEVINE_UUID)
        } catch (e: Throwable) {
            return false
        }
        return try {
            try {
                // The comparison is exact and case-sensitive: only the string "L1" counts, and
                // "L3" or any other value gives false.
                drm.getPropertyString(WIDEVINE_PROPERTY_SECURITY_LEVEL) == "L1"
            } finally {
                closeDrm(drm)
            }
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * MediaDrm.close() exists only from API 28; older releases must use the deprecated release(),
     * which is why the warning is suppressed.
     */
    @Suppress("DEPRECATION")
    private fun closeDrm(drm: MediaDrm) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            drm.close()
        } else {
            drm.release()
        }
    }

    private companion object {
        const val HDCP_LEVEL_PROPERTY = "hdcpLevel"
        const val WIDEVINE_PROPERTY_SECURITY_LEVEL = "securityLevel"
    }
}

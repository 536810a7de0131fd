/*
 * Maps HDCP level names to ordered integer levels, ranking no digital output highest through
 * Int.MAX_VALUE, and parses names without regard to case.
 */
package com.ixdador.player.lib.drm

import java.util.Locale

enum class HdcpLevel(val level: Int) {
    HDCP_LEVEL_UNKNOWN(0),
    HDCP_NONE(1),
    HDCP_V1(2),
    HDCP_V2(3),
    HDCP_V2_1(4),
    HDCP_V2_2(5),
    HDCP_V2_3(6),
    HDCP_NO_DIGITAL_OUTPUT(Int.MAX_VALUE);

    companion object {
        /**
         * The name is uppercased with Locale.ROOT before valueOf, so "hdcp_v2" resolves to HDCP_V2
         * (level 3); a name that matches no constant gives HDCP_LEVEL_UNKNOWN (0) instead of
         * throwing.
         */
        fun fromValue(value: String): HdcpLevel {
            return try {
                HdcpLevel.valueOf(value.uppercase(Locale.ROOT))
            } catch (ex: IllegalArgumentException) {
                HDCP_LEVEL_UNKNOWN
            }
        }
    }
}

/*
 * Ad error whose message is the code in brackets followed by the info text, for example 3 and
 * "timeout" give "[3] timeout".
 */
package pl.wp.player.ads.fb.util

import pl.wp.player.AdException

internal data class FbAdException(private val code: Int, private val info: String) :
    AdException("[$code] $info")

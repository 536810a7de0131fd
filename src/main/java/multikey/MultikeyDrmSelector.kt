package multikey

import com.ixdador.player.lib.drm.MultikeyDrmItem
import com.ixdador.player.lib.drm.WidevineDrmProbe

/**
 * Picks, from the licence servers of a multi-key stream, the one for the highest picture that
 * this device may play: L1 items need Widevine L1, and an item's HDCP type may not exceed the
 * connected HDCP level.
 */
class MultikeyDrmSelector(private val drmProbe: WidevineDrmProbe = WidevineDrmProbe()) {

    fun selectDrmItem(items: List<MultikeyDrmItem>): MultikeyDrmItem? {
        val hasL1 = drmProbe.hasL1SecurityLevel()
        val hdcpLevel = drmProbe.queryHdcpLevel()
        return items
            .filter { (hasL1 || it.securityLevel != "L1") && it.hdcpType <= hdcpLevel }
            .maxByOrNull { it.maxHeight }
    }
}

/*
 * Maps each DRM scheme of the player's data source description to the Media3 UUID for it.
 */
package util

import androidx.media3.common.C
import com.ixdador.player.lib.DataSourceDescription.DrmScheme
import java.util.UUID

object DrmSchemeMapper {
    fun toUuid(drmScheme: DrmScheme): UUID = when (drmScheme) {
        DrmScheme.WIDEVINE -> C.WIDEVINE_UUID
        DrmScheme.CLEARKEY -> C.CLEARKEY_UUID
    }
}

/*
 * Java-callable helper that sets whether a StaticLayout builder uses line spacing from fallback
 * fonts.
 */
package app.text

import android.annotation.SuppressLint
import android.text.StaticLayout

object StaticLayoutHelper {

    // StaticLayout.Builder.setUseLineSpacingFromFallbacks exists from API 28 on.
    @SuppressLint("NewApi")
    @JvmStatic
    fun applyFallbackLineSpacing(
        staticLayoutBuilder: StaticLayout.Builder,
        useFallbackLineSpacing: Boolean
    ) {
        staticLayoutBuilder.setUseLineSpacingFromFallbacks(useFallbackLineSpacing)
    }
}

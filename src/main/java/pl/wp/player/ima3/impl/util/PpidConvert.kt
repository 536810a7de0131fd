/*
 * Turns a stat id into a publisher id, and only when consent is given. Each character is shifted
 * and kept within char codes 48 to 122, and the result is Base64 encoded, with the encoder chosen
 * by API level. A regex replacement then runs over the encoded text. Any exception along the way
 * yields an empty string.
 */
package pl.wp.player.ima3.impl.util

import android.os.Build
import java.util.Base64

object PpidConvert {
    /**
     * Builds a publisher id from [statid]: shifts its characters, encodes the result in Base64
     * and replaces punctuation with the hex code of the replaced character.
     */
    fun generatePublisherId(statid: String?, hasConsent: Boolean): String {

        // A null or empty id, or missing consent, returns an empty string without encoding.
        if (statid.isNullOrEmpty() || !hasConsent) return ""
        return try {
            val sb = StringBuilder()
            // Each char code is raised by its index (the builder's current length). For example,
            // "ab" becomes "ac": 97+0 gives 'a', and 98+1 gives 'c'.
            statid.forEach { character ->
                var newChar = character.code + sb.length

                // Values that fall outside 48..122 wrap around. For example, 126 becomes 52, which
                // is '4', and 40 becomes 114, which is 'r'.
                if (newChar < 48) newChar = 122 - (48 - newChar)
                else if (newChar > 122) newChar -= 74

                sb.append(newChar.toChar())
            }
            // java.util.Base64 exists only from API 26. Older devices use android.util.Base64 with
            // NO_WRAP, so the output has no line breaks either way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val encoded = Base64.getEncoder().encodeToString(sb.toString().toByteArray(Charsets.UTF_8))

                encoded.replace(Regex("[!\"#\$%&'()*+,-./:;<=>?@[\\\\]^_``{|}~]")) { it.value.firstCharToHex() }
            } else {
                val encodedWithNoWrap = android.util.Base64.encode(sb.toString().toByteArray(Charsets.UTF_8), android.util.Base64.NO_WRAP)

                String(encodedWithNoWrap, Charsets.UTF_8).replace(Regex("[!\"#\$%&'()*+,-./:;<=>?@[\\\\]^_``{|}~]")) { it.value.firstCharToHex() }
            }
        } catch (_: Exception) {
            ""
        }
    }

    /**
     * Returns the first character's code in lowercase hex; for example, "=" gives "3d".
     */
    private fun String.firstCharToHex(): String {
        return this[0].code.toString(16)
    }
}

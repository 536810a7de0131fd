/*
 * Converts a PackageLabelModel into a PackageLabel and never rejects one. Missing text becomes an
 * empty string. The text colour and background colour strings are each parsed into a packed ARGB
 * Int by parseColorOrTransparent, which uses the two length checks to choose how to parse.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package_features.mapper

import app.packages.PackageLabel
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package_features.model.PackageLabelModel

/**
 * As a Long this has every bit above bit 23 set. ORing it with a 24-bit RGB value sets the alpha
 * byte to 0xFF.
 */
private const val COLOR_ALPHA_MASK = -16777216L

/**
 * '#' followed by 8 hex digits (AARRGGBB).
 */
private const val COLOR_STRING_LENGTH = 9

/**
 * '#' followed by 6 hex digits (RRGGBB).
 */
private const val COLOR_STRING_LENGTH_WITHOUT_ALPHA = 7

private const val COLOR_MAGIC_CHAR = '#'

private const val COLOR_RADIX = 16

class PackageLabelModelToPackageLabelMapper : BaseMapper<PackageLabelModel, PackageLabel>() {
    private fun isValidColorStringLength(parseColorOrTransparent: String): Boolean {
        return parseColorOrTransparent.length == COLOR_STRING_LENGTH
    }

    private fun isValidColorStringLengthWithoutAlpha(parseColorOrTransparent: String): Boolean {
        return parseColorOrTransparent.length == COLOR_STRING_LENGTH_WITHOUT_ALPHA
    }


    // Accepts "#AARRGGBB" or "#RRGGBB" (made fully opaque); anything else yields transparent (0).
    private fun parseColorOrTransparent(color: String?): Int {
        var parsedColor: Long = 0
        if (color != null && color.isNotBlank() && color.startsWith(COLOR_MAGIC_CHAR)) {
            if (isValidColorStringLength(color)) {
                // For example, "#80FF0000" parses to 0x80FF0000, which keeps its given alpha of
                // 0x80.
                parsedColor = color.substring(1).toLong(COLOR_RADIX)
            } else if (isValidColorStringLengthWithoutAlpha(color)) {
                // For example, "#FF0000" becomes 0xFF0000 OR the mask, and toInt then gives
                // 0xFFFF0000, which is opaque red (-65536).
                parsedColor = color.substring(1).toLong(COLOR_RADIX) or COLOR_ALPHA_MASK
            }
        }
        // toInt keeps the low 32 bits, so an alpha of 0x80 or more gives a negative Int. Strings
        // that fail the checks stay 0.
        return parsedColor.toInt()
    }

    override fun mapOrReturnNull(from: PackageLabelModel): PackageLabel {
        val text = from.text ?: ""

        // Each colour is parsed on its own, so a missing or malformed colour only makes that
        // colour transparent. It does not reject the label.
        return PackageLabel(parseColorOrTransparent(from.color), parseColorOrTransparent(from.backgroundColor), text)
    }
}

/*
 * Defines fixed Compose colors as opaque ARGB constants, grouped into families that each list a
 * deep shade, white and ten tones. Each family after the first is preceded by a black named for
 * the family before it.
 */
package app.designtokens

import androidx.compose.ui.graphics.Color

object ColorPalette {
    /**
     * Every Black and BlackAlt entry in this object is the same opaque black, 0xFF000000, and the
     * leading FF in every value is full alpha.
     */
    val RedBlack = Color(0xFF000000)
    val RedBlackAlt = Color(0xFF000000)
    /**
     * Within each family Deep is darker than Tone1, and the tones get lighter from Tone1 to
     * Tone10.
     */
    val RedDeep = Color(0xFF410E0B)
    val RedWhite = Color(0xFFFFFFFF)
    val RedTone1 = Color(0xFF601410)
    val RedTone2 = Color(0xFF8C1D18)
    val RedTone3 = Color(0xFFB3261E)
    val RedTone4 = Color(0xFFDC362E)
    val RedTone5 = Color(0xFFE46962)
    val RedTone6 = Color(0xFFEC928E)
    val RedTone7 = Color(0xFFF2B8B5)
    val RedTone8 = Color(0xFFF9DEDC)
    val RedTone9 = Color(0xFFFCEEEE)
    val RedTone10 = Color(0xFFFFFBF9)

    /**
     * Every White entry is 0xFFFFFFFF. Constants with equal values stay independent, so changing
     * one leaves the others as they are.
     */
    val NeutralBlack = Color(0xFF000000)
    val NeutralDeep = Color(0xFF1C1B1F)
    val NeutralWhite = Color(0xFFFFFFFF)
    val NeutralTone1 = Color(0xFF313033)
    val NeutralTone2 = Color(0xFF484649)
    val NeutralTone3 = Color(0xFF605D62)
    val NeutralTone4 = Color(0xFF787579)
    val NeutralTone5 = Color(0xFF939094)
    val NeutralTone6 = Color(0xFFAEAAAE)
    val NeutralTone7 = Color(0xFFC9C5CA)
    val NeutralTone8 = Color(0xFFE6E1E5)
    val NeutralTone9 = Color(0xFFF4EFF4)
    /**
     * NeutralTone10, NeutralVariantTone10, PurpleTone10 and PinkTone10 share 0xFFFFFBFE.
     */
    val NeutralTone10 = Color(0xFFFFFBFE)

    /**
     * Starts the NeutralVariant family although it is named after Neutral; NeutralVariantBlack,
     * PurpleBlack and PinkBlack likewise start the Purple, Pink and Rose families.
     */
    val NeutralBlackAlt = Color(0xFF000000)
    val NeutralVariantDeep = Color(0xFF1D1A22)
    val NeutralVariantWhite = Color(0xFFFFFFFF)
    val NeutralVariantTone1 = Color(0xFF322F37)
    val NeutralVariantTone2 = Color(0xFF49454F)
    val NeutralVariantTone3 = Color(0xFF605D66)
    val NeutralVariantTone4 = Color(0xFF79747E)
    val NeutralVariantTone5 = Color(0xFF938F99)
    val NeutralVariantTone6 = Color(0xFFAEA9B4)
    val NeutralVariantTone7 = Color(0xFFCAC4D0)
    val NeutralVariantTone8 = Color(0xFFE7E0EC)
    val NeutralVariantTone9 = Color(0xFFF5EEFA)
    val NeutralVariantTone10 = Color(0xFFFFFBFE)

    val NeutralVariantBlack = Color(0xFF000000)
    val PurpleDeep = Color(0xFF21005D)
    val PurpleWhite = Color(0xFFFFFFFF)
    val PurpleTone1 = Color(0xFF381E72)
    val PurpleTone2 = Color(0xFF4F378B)
    val PurpleTone3 = Color(0xFF6750A4)
    val PurpleTone4 = Color(0xFF7F67BE)
    val PurpleTone5 = Color(0xFF9A82DB)
    val PurpleTone6 = Color(0xFFB69DF8)
    val PurpleTone7 = Color(0xFFD0BCFF)
    val PurpleTone8 = Color(0xFFEADDFF)
    val PurpleTone9 = Color(0xFFF6EDFF)
    val PurpleTone10 = Color(0xFFFFFBFE)

    val PurpleBlack = Color(0xFF000000)
    val PinkDeep = Color(0xFF1D192B)
    val PinkWhite = Color(0xFFFFFFFF)
    val PinkTone1 = Color(0xFF332D41)
    val PinkTone2 = Color(0xFF4A4458)
    val PinkTone3 = Color(0xFF625B71)
    val PinkTone4 = Color(0xFF7A7289)
    val PinkTone5 = Color(0xFF958DA5)
    val PinkTone6 = Color(0xFFB0A7C0)
    val PinkTone7 = Color(0xFFCCC2DC)
    val PinkTone8 = Color(0xFFE8DEF8)
    /**
     * Same value as PurpleTone9.
     */
    val PinkTone9 = Color(0xFFF6EDFF)
    val PinkTone10 = Color(0xFFFFFBFE)

    val PinkBlack = Color(0xFF000000)
    val RoseDeep = Color(0xFF31111D)
    val RoseWhite = Color(0xFFFFFFFF)
    val RoseTone1 = Color(0xFF492532)
    val RoseTone2 = Color(0xFF633B48)
    val RoseTone3 = Color(0xFF7D5260)
    val RoseTone4 = Color(0xFF986977)
    val RoseTone5 = Color(0xFFB58392)
    val RoseTone6 = Color(0xFFD29DAC)
    val RoseTone7 = Color(0xFFEFB8C8)
    val RoseTone8 = Color(0xFFFFD8E4)
    val RoseTone9 = Color(0xFFFFECF1)
    val RoseTone10 = Color(0xFFFFFBFA)
    /**
     * A second white after the Rose tones, equal to RoseWhite.
     */
    val RoseWhiteAlt = Color(0xFFFFFFFF)
}

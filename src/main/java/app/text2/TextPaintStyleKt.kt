package app.text2

import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import androidx.compose.ui.graphics.x1_2
import androidx.compose.ui.text.font.a0_2
import androidx.compose.ui.text.font.v_2
import androidx.compose.ui.text.font.w_2
import androidx.compose.ui.text.r_2
import locales.AppLocale
import locales.LocaleSet
import paint.StyledTextPaint
import textstyle.BaselineOffset
import textstyle.GeometricTransform
import textstyle.TextMotionMode
import ui.geometry.Size
import velocity.ScreenDensity
import velocity.SizeUnitType
import velocity.SuggestedFontSize

/**
 * Apply r_2 style to an Android Paint.
 *
 * @return SpanStyle with unhandled properties (e.g., background color) or null.
 */
fun StyledTextPaint.applyTextStyle(
    style: r_2,
    resolveTypeface: (
        fontFamily: androidx.compose.ui.text.font.i_2?,
        fontWeight: a0_2,
        fontStyle: v_2,
        fontSynthesis: w_2
    ) -> Typeface,
    density: ScreenDensity,
    requiresLetterSpacing: Boolean
): r_2? {
    // Sp sizes replace textSize with a density-converted value. Em sizes scale the size the paint
    // already has, e.g. 20px × 1.5em = 30px. Other units leave textSize as it is.
    when (SuggestedFontSize.typeOf(style.k())) {
        SizeUnitType.Companion.sp() -> {
            textSize = density.toPixels(style.k())
        }

        SizeUnitType.Companion.em() -> {
            textSize *= SuggestedFontSize.valueOf(style.k())
        }

        else -> {}
    }

    // The typeface is only resolved when family, style or weight is set. Unset weight, style and
    // synthesis fall back to defaults.
    if (hasFontProperties(style)) {
        val fontFamily = style.i()
        val fontWeight = style.n() ?: a0_2.e.e()
        val fontStyle = v_2.c(style.l()?.i() ?: v_2.b.b())
        val fontSynthesis = w_2.e(style.m()?.m() ?: w_2.b.a())

        typeface = resolveTypeface(
            fontFamily,
            fontWeight,
            fontStyle,
            fontSynthesis
        )
    }

    // Apply text locale if supported:
    if (
        style.p() != null &&
        style.p() != LocaleSet.Companion.current()
    ) {
        // Below API 24 only a single locale can be set, so the first one is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Api24Impl.setTextLocales(this, style.p())
        } else {
            // An empty locale list falls back to the current app locale.
            val locale = (
                if (!style.p().isEmpty()) {
                    style.p().get(0)
                } else {
                    AppLocale.Companion.current()
                }
            ).platformLocale()
            textLocale = locale
        }
    }

    if (style.j() != null && style.j() != "") {
        // Setting fontFeatures
        fontFeatureSettings = style.j()
    }

    // Apply scale and skew of the geometric transform.
    if (style.u() != null &&
        style.u() != GeometricTransform.Companion.none()
    ) {
        // Scale multiplies and skew adds, so both combine with values already on the paint.
        textScaleX *= style.u().scaleX()
        textSkewX += style.u().skewX()
    }

    // color
    applyColor(style.g())

    applyBackground(style.f(), Size.Unspecified, style.c())

    // shadow
    setShadowLayer(
        style.r()
    )

    // decoration
    applyTextDecoration(style.s())

    applyBaselineShift(style.h())


    // letterSpacing
    val lsUnit = SuggestedFontSize.typeOf(style.o())
    val isLsSp = lsUnit == SizeUnitType.Companion.sp()
    val isLsEm = lsUnit == SizeUnitType.Companion.em()
    // For example, if density turns 2sp into 4px and textSize × textScaleX is 20, letterSpacing
    // becomes 0.2em. A zero scale is skipped to avoid dividing by zero.
    if (isLsSp && SuggestedFontSize.valueOf(style.o()) != 0.0f) {
        // Sp letter spacing is converted to em relative to the scaled text size.
        val scale = textSize * textScaleX
        val letterSpacingPx = density.toPixels(style.o())
        if (scale != 0f) {
            letterSpacing = letterSpacingPx / scale
        } // else don't set letter spacing
    } else if (isLsEm) {
        // Em letter spacing is applied to the paint directly.
        letterSpacing = SuggestedFontSize.valueOf(style.o())
    }

    // Properties the paint can't apply are returned as a span style, or null if there are none.
    return createSpanStyleOverrides(
        style.o(),
        requiresLetterSpacing = requiresLetterSpacing,
        background = style.d(),
        baselineShift = style.e()
    )
}

fun StyledTextPaint.applyTextMotion(textMotion: TextMotionMode?) {
    // A null mode is treated as static motion.
    val tm = textMotion ?: TextMotionMode.Companion.staticMotion()
    flags = if (tm.subpixelPositioning()) {
        flags or Paint.SUBPIXEL_TEXT_FLAG
    } else {
        flags and Paint.SUBPIXEL_TEXT_FLAG.inv()
    }

    // Only the linear case touches LINEAR_TEXT_FLAG. The other cases only change hinting.
    when (tm.linearity()) {
        TextMotionMode.Linearity.Companion.linear() -> {
            flags = (flags or Paint.LINEAR_TEXT_FLAG)
            hinting = Paint.HINTING_OFF
        }
        TextMotionMode.Linearity.Companion.fontHinting() -> {
            hinting = Paint.HINTING_ON
        }
        TextMotionMode.Linearity.Companion.none() -> {
            hinting = Paint.HINTING_OFF
        }
    }
}

/**
 * Only family, style and weight are checked; synthesis alone does not trigger typeface resolution.
 */
fun hasFontProperties(style: r_2): Boolean {
    return style.i() != null ||
        style.l() != null || style.n() != null
}

/**
 * A blur radius of zero would be ignored, so `0f` is replaced with the smallest positive value.
 * Negative and positive values are returned unchanged.
 */
fun ensureNonZeroBlur(blurRadius: Float) = when (blurRadius) {
    0f -> Float.MIN_VALUE
    else -> blurRadius
}

/**
 * Creates a SpanStyle with background color, letterSpacing and baselineShift.
 *
 * If none of the background color, letterSpacing or baselineShift is specified this function will
 * return null.
 *
 */
fun createSpanStyleOverrides(
    letterSpacing: Long,
    requiresLetterSpacing: Boolean,
    background: Long,
    baselineShift: BaselineOffset?
): r_2? {
    // Letter spacing is copied only when the caller requires it and it is a non-zero sp value. Em
    // spacing is not copied.
    val hasLetterSpacingToCopy =
        requiresLetterSpacing &&
            SuggestedFontSize.typeOf(letterSpacing) == SizeUnitType.Companion.sp() &&
            SuggestedFontSize.valueOf(letterSpacing) != 0f
    // The background is copied only when it equals neither of the two x1_2.b values.
    val hasBgColorToCopy = background != x1_2.b.f() && background != x1_2.b.e()
    val hasBaselineShiftToCopy = baselineShift != null &&
        !BaselineOffset.sameValue(baselineShift.multiplier(), BaselineOffset.Companion.none())
    // With nothing to copy, null is returned rather than an empty style.
    return if (hasLetterSpacingToCopy || hasBgColorToCopy || hasBaselineShiftToCopy) {
        val copiedLetterSpacing = if (hasLetterSpacingToCopy) {
            letterSpacing
        } else {
            SuggestedFontSize.Companion.unspecified()
        }
        val copiedBgColor = if (hasBgColorToCopy) {
            background
        } else {
            x1_2.b.f()
        }
        val copiedBaselineShift = if (hasBaselineShiftToCopy) {
            baselineShift
        } else {
            null
        }
        r_2(
            letterSpacing = copiedLetterSpacing,
            baselineShift = copiedBaselineShift,
            background = copiedBgColor
        )
    } else {
        null
    }
}

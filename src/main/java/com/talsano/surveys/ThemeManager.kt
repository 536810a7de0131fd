package com.talsano.surveys

import com.talsano.surveys.entities.survey.theme.ColorScheme

/**
 * The colour scheme of the survey on screen.
 */
class ThemeManager(val colorScheme: ColorScheme)

package com.talsano.surveys.entities.survey

import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.theme.ClassicColorScheme

/**
 * A survey to show: its points in order and its colours.
 */
class Survey(
    val id: String,
    val points: List<SurveyPoint>,
    val colorScheme: ClassicColorScheme
)

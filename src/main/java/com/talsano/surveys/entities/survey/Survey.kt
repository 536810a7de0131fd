package com.talsano.surveys.entities.survey

import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.theme.ClassicColorScheme

/**
 * A survey to show: its points in order, its colours and the conditions that show it.
 */
class Survey(
    val id: String,
    val points: List<SurveyPoint>,
    val colorScheme: ClassicColorScheme,
    val conditions: List<SurveyCondition> = emptyList()
)

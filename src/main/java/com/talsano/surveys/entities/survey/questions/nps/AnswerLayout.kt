/*
 * Layout of the NPS grades; the parser reads it with valueOf, so names must match exactly.
 */
package com.talsano.surveys.entities.survey.questions.nps

enum class AnswerLayout {
    Default,
    Horizontal
}

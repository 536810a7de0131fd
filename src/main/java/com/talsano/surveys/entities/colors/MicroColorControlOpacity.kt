package com.talsano.surveys.entities.colors

/**
 * Opacity (0 to 1) that the micro theme gives a control's colour.
 */
enum class MicroColorControlOpacity(val opacityValue: Float) {
    AnswerBackground(0.1f),
    Pressed(0.2f),
    Divider(0.15f),
    ShapeNotSelected(0.3f),
    ButtonDisabled(0.4f),
    ButtonTextDisabled(0.6f),
    DatePickerOverlay(0.8f),
    SurveyBackgroundDim(0.5f)
}

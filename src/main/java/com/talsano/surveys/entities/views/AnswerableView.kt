package com.talsano.surveys.entities.views

/**
 * A form view whose value is one of the answers.
 */
interface AnswerableView {
    fun getAnswer(): String
}

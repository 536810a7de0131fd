package com.talsano.surveys.entities.attributes

enum class MicroTalsanoSelectionType {
    Radio,
    Checkbox
}

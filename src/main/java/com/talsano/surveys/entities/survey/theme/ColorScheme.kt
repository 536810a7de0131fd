package com.talsano.surveys.entities.survey.theme

/**
 * A survey theme's colours; each fragment family takes its own kind.
 */
abstract class ColorScheme

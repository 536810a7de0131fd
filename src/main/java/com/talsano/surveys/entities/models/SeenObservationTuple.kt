/*
 * Pairs the set of seen survey IDs with the last presentation times, keyed by string.
 */
package com.talsano.surveys.entities.models

import java.util.Date

class SeenObservationTuple(
    var seenSurveyIds: Set<String>,
    var lastPresentationTimes: Map<String, Date>,
)

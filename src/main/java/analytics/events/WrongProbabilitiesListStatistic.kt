/*
 * Reports a probabilities error with two counts stored as strings, and only code in the same
 * module can construct it.
 */
package analytics.events

import logger.event.DefaultStatistic

data class WrongProbabilitiesListStatistic internal constructor(val probabilities: Int, val objects: Int) : DefaultStatistic("Probabilities error") {
    private val parameters = mapOf(
        "probabilities size" to probabilities.toString(),
        "objects size" to objects.toString()
    )

    override val attrs: Map<String, String> get() {
        return parameters
    }
}

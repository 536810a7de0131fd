package app.core

import app.analytics6.AnalyticsLogger
import app.logging2.LoggerHub
import analytics.events.WrongProbabilitiesListStatistic

/**
 * pickWeighted returns the picked item.
 *
 * For example, for list of objects: [a, b, c] and probabilities [0.1, 0.5, 0.4], function should return:
 *
 * to [a] at ~10% of time, to [b] at ~50% of time or to [c] at ~40% of time.
 *
 * If [objects] does not match the size of their probabilities, there is logged statistic and the first element is returned.
 * If [objects] is empty or null, then the function returns null.
 */
fun <T : Any?> pickWeighted(
        log: LoggerHub,
        probabilities: List<Float>,
        objects: List<T?>?
): T? {
   val picked = run {
      // Running sum of probabilities. The first item whose sum reaches the random value is picked.
      // For example, with [0.1, 0.5, 0.4] and random 0.55, the sums 0.1 and 0.6 pick b.
      var offset = 0.0

      when {
         objects.isNullOrEmpty() -> null
         probabilities.size != objects!!.size -> {
            log.dispatchStatistic(
                  WrongProbabilitiesListStatistic(
                        probabilities = probabilities.size,
                        objects = objects.size
                  ),
                  with = listOf(AnalyticsLogger::class)
            )
            objects[0]
         }
         else -> {
            // Math.random() returns a value in [0, 1).
            val random = Math.random()

            objects.forEachIndexed { index, item ->
               offset += probabilities[index].toDouble()
               // This returns from pickWeighted itself, not just the loop.
               if (random <= offset) return item
            }
            // Reached when the probabilities sum below the random value. For example, [0.2, 0.2]
            // with 0.5 returns the first item.
            objects[0]
         }
      }
   }
   return picked
}

/**
 * Divides each value by the sum of all values (or by 1 when that sum is not positive);
 * returns an empty list when the result does not sum up to exactly 1.
 */
fun List<Float>.normalizeProbabilities() = this
        .map { f -> f / (this.sum().takeIf { it > 0 } ?: 1f) }.takeIf { list -> list.sum() == 1f } ?: emptyList()

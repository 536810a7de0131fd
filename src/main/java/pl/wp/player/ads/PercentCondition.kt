package pl.wp.player.ads

import io.reactivex.Completable
import kotlin.random.Random

/**
 * The "percent" option of an ad extension: the condition holds for that share of the plays, drawn
 * once when the extension is watched.
 */
internal class PercentCondition {

    fun watch(argument: String): Completable =
        if (Random.nextInt(100) < (argument.toIntOrNull() ?: 0)) Completable.complete() else Completable.never()
}

/*
 * Reads the time in milliseconds from the supplied time scheduler rather than from the system
 * clock.
 */
package pl.wp.player.impl

import java.util.concurrent.TimeUnit

fun SchedulersWrapper.currentTime(): Long =
    virtualCurrentTimeProvider.now(TimeUnit.MILLISECONDS)

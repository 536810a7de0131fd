/*
 * Single-method callback receiving a URL with its presentation time, usable as a lambda.
 */
package pl.wp.player.dai

public fun interface EventUrlListener {
    public fun onEventUrl(presentationTime: Long, url: String)
}

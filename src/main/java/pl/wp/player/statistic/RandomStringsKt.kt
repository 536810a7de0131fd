/*
 * Makes random 20-character strings drawn from the 36 digits and capital letters, and random
 * numeric strings.
 */
package pl.wp.player.statistic

import java.util.Random

private val alphabet: String = "1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZ"

internal fun randomString(): String = (1..20).map { alphabet.randomChar() }.joinToString("")

private fun String.randomChar() = this[Random().nextInt(this.length)]

/**
 * The value ranges from 0 to 99999998 and has no zero padding, so its length varies; for example,
 * 42 gives "42".
 */
internal fun randomNumericString() = Random().nextInt(99999999).toString()

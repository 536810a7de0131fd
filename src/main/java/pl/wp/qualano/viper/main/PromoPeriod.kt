/*
 * Holds two fixed bounds as epoch milliseconds, each parsed with its own time-zone offset.
 */
package pl.wp.qualano.viper.main

import org.joda.time.DateTime

val promoStartMillis: Long = DateTime.parse("2022-11-10T00:00:00+01:00").millis
val promoEndMillis: Long = DateTime.parse("2022-12-19T00:00:00+01:00").millis

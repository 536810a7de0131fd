package pl.wp.player.api

const val FLSTAT_ID_KEY = "flstatid"

/**
 * Unlike FLSTAT_ID_KEY, this key includes the trailing "=".
 */
const val STAT_ID_KEY = "statid="

package com.ixdador.player.lib

/**
 * Implementations provide play and setDataSource, and callers pick defaults through the named
 * parameters.
 */
interface Player {
    enum class State {
        IDLE, BUFFERING, PLAYING, PAUSED, ENDED
    }

    /**
     * Plays the media source of the player
     *
     * @param autoPlay whether playback starts automatically
     */
    fun play(autoPlay: Boolean = true)

    /**
     * Set the data source for the player.
     *
     * @param description object holding all the configuration
     * @param startTime optional start time of the content
     * @param resetState whether the player state is reset
     */
    fun setDataSource(
        description: DataSourceDescription = buildDataSourceDescription { },
        startTime: Long? = null,
        resetState: Boolean = true,
    ): Boolean
}

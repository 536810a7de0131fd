package com.ixdador.player.lib.error

/**
 * Category of a PlaybackErrorCode, one per hundred of its number.
 */
enum class PlaybackErrorCategory {
    NETWORK, MEDIA, PLAYLIST, MANIFEST, STREAMING, DRM, PLAYER, STORAGE, OTHER
}

package app.playerinfo

/**
 * The player view's information part; its members stand in PlayerControl.
 */
interface PlayerInfoView

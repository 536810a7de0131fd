package app.playerads

/**
 * The player view's ad part; its members stand in PlayerControl.
 */
interface PlayerAdsView

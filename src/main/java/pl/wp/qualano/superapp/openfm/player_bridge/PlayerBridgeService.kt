package pl.wp.qualano.superapp.openfm.player_bridge

/**
 * The media session service of the radio: Hilt_PlayerBridgeService injects the session before the
 * service starts; the subclass hands it to controllers.
 */
abstract class PlayerBridgeService : Hilt_PlayerBridgeService()

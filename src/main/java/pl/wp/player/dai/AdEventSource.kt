package pl.wp.player.dai

import app.player.contract.Player2
import xk.o_2

/**
 * A player that also publishes DAI ad events.
 */
public interface AdEventSource : Player2 {

    public val adEvents: o_2<DaiEvent>
}

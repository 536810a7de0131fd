/*
 * Player contract extended with an RxJava Observable stream of DAI events.
 */
package pl.wp.player.dai

import app.player.contract.Player2
import io.reactivex.Observable

public interface AdEventSource : Player2 {

    public val adEvents: Observable<DaiEvent>
}

/*
 * Builds a stream of screen visibility change events. The event bus goes to
 * EventStreams.Companion.events, and that result is passed through f_2.d before it is returned.
 */
package app.events4;

import aj.c_2;
import aj.f_2;

import app.events2.EventBus;
import app.mirazo.ScreenVisibilityChangeEvent;
import xk.o_2;

public final class FlowProvider implements c_2<o_2<ScreenVisibilityChangeEvent>> {
    public static o_2<ScreenVisibilityChangeEvent> provideFlow(EventBus<ScreenVisibilityChangeEvent> eventBus) {
        return f_2.d(EventStreams.Companion.events(eventBus));
    }
}

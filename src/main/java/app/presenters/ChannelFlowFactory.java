/*
 * Exposes a kotlinx.coroutines.flow.l_2 of Channel as a v_2 by calling
 * ChannelStreamProvider.toReadOnlyFlow on it, and returns that flow through
 * ProvisionChecks.provider.
 */
package app.presenters;

import static di.ProvisionChecks.provider;

import di.DaggerProvider;
import pl.wp.qualano.data.entity.Channel;

public final class ChannelFlowFactory implements DaggerProvider<kotlinx.coroutines.flow.v_2<Channel>> {
    public static kotlinx.coroutines.flow.v_2<Channel> provide(ChannelStreamProvider channelStreamProvider, kotlinx.coroutines.flow.l_2<Channel> channelFlow) {
        return provider(channelStreamProvider.toReadOnlyFlow(channelFlow));
    }
}

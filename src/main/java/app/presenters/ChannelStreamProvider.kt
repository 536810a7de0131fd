/*
 * Keeps the current channel in one MutableStateFlow that starts at null. ChannelObserver turns
 * each incoming Optional into that flow's value, with an absent Optional written as null.
 * toReadOnlyFlow returns the same instance typed as StateFlow, so readers see every value the
 * observer writes.
 */
package app.presenters

import com.google.common.base.Optional
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pl.wp.qualano.data.entity.Channel
import app.core.ItemConsumer

class ChannelStreamProvider {

    fun createChannelFlow(): MutableStateFlow<Channel?> = MutableStateFlow(null)

    class ChannelObserver(
        private val impl: MutableStateFlow<Channel?>
    ) : ItemConsumer<Optional<Channel>> {
        override fun onNext(item: Optional<Channel>) {
            impl.value = item.orNull()
        }
    }

    fun createChannelObserver(impl: MutableStateFlow<Channel?>): ItemConsumer<Optional<Channel>> {
        return ChannelObserver(impl)
    }

    fun toReadOnlyFlow(impl: MutableStateFlow<Channel?>): StateFlow<Channel?> = impl
}

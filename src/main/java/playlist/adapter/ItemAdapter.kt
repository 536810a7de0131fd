/*
 * Drives a list through an async differ and adapter delegates. At construction it registers one
 * image delegate under a fixed class id. The four public subjects are handed to that delegate, so
 * callers subscribe here to receive its integer and subscription events.
 */
package playlist.adapter

import androidx.recyclerview.widget.AsyncDifferConfig
import app.core.ClassIdRegistry
import app.image.ImageLoader
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import io.reactivex.subjects.PublishSubject
import app.list.ListItem
import playlist.delegate.ImageDelegate
import subscription.ActiveSubscription

class ItemAdapter(
    differConfig: AsyncDifferConfig<ListItem>,
    delegatesManager: AdapterDelegatesManager<List<ListItem>>,
    private val imageLoader: ImageLoader
) : AsyncListDifferDelegationAdapter<ListItem>(differConfig, delegatesManager) {

    /**
     * A PublishSubject replays nothing, so a subscriber sees only events emitted after it
     * subscribes, and subscribing late loses earlier clicks.
     */
    val clickSubject: PublishSubject<Int> = PublishSubject.create()
    val secondSubject: PublishSubject<Int> = PublishSubject.create()
    val thirdSubject: PublishSubject<Int> = PublishSubject.create()
    val actionSubject: PublishSubject<ActiveSubscription> = PublishSubject.create()

    init {
        delegatesManager.addDelegate(
            ClassIdRegistry.classIdFourteenth,
            ImageDelegate(
                imageLoader = imageLoader,
                clickSubject = clickSubject,
                secondSubject = secondSubject,
                thirdSubject = thirdSubject,
                actionSubject = actionSubject
            )
        )
    }

}

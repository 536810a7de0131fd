/*
 * Supplies a list adapter that draws ListItem entries through one delegate per type id and exposes
 * click streams to its callers. The header delegate gets the agreements presenter, and the account
 * and error delegates get the first and second click subjects. Callers subscribe through the
 * observe methods.
 */
package app.adapters

import adapters.DelegatingAdapter
import agreements.adapter.AgreementsAccountAdapter
import agreements.adapter.AgreementsErrorAdapter
import agreements.adapter.AgreementsHeaderAdapter
import agreements.adapter.AgreementsSeparatorAdapter
import app.agreements2.AgreementsView
import app.core.ClassIdRegistry
import app.loading.LoadingItemDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import app.list.ListItem
import app.view2.Presenter

class PackageListAdapter(
    private val agreementsPresenter: Presenter<AgreementsView>,
) :
    DelegatingAdapter<ListItem>() {

    /**
     * PublishSubject is hot, so a subscriber only gets clicks emitted after it subscribes. Earlier
     * clicks are not replayed.
     */
    private val firstClicks: PublishSubject<Any> = PublishSubject.create()
    private val secondClicks: PublishSubject<Any> = PublishSubject.create()
    private val thirdClicks: PublishSubject<Any> = PublishSubject.create()

    /**
     * Each type id is registered explicitly, so an item's type must equal one of these five ids to
     * be drawn by the matching delegate.
     */
    override fun registerDelegates(delegatesManager: AdapterDelegatesManager<List<ListItem>>) {
        delegatesManager
            .addDelegate(ClassIdRegistry.classIdThird, AgreementsHeaderAdapter(agreementsPresenter))
            .addDelegate(ClassIdRegistry.classIdFourth, AgreementsSeparatorAdapter())
            .addDelegate(ClassIdRegistry.classIdSeventh, LoadingItemDelegate())
            .addDelegate(ClassIdRegistry.classIdFifth, AgreementsAccountAdapter(firstClicks))
            .addDelegate(ClassIdRegistry.classIdSixth, AgreementsErrorAdapter(secondClicks))
    }

    fun observeThirdClicks(): Observable<Any> = thirdClicks

    fun observeFirstClicks(): Observable<Any> = firstClicks

    fun observeSecondClicks(): Observable<Any> = secondClicks
}

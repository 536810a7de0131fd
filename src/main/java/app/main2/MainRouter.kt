/*
 * Turns a ConnectivityChangeListener's streams into subjects that the presenter subscribes to, and
 * owns the cellular-usage dialog. onAttach creates the listener for the current activity if none
 * exists, registers it, and forwards its events and connected flags into the two subjects.
 * onDetach unregisters it and drops those forwarding subscriptions, so attach and detach calls
 * must alternate. The subjects outlive attach cycles, so subscribers keep their subscriptions, but
 * a forwarded listener error terminates a subject for good. showDialog fills the dialog field and
 * dismissDialog empties it.
 */
package app.main2

import androidx.appcompat.app.AppCompatActivity

import app.dialog.queue.enqueueFragment
import app.events3.ChangeConnectionTypeEvent

import be.BaseActivityHolder

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.disposables.CompositeDisposable

import cellularusage.CellularUsageView

import pl.wp.qualano.data.entity.ConnectionType
import pl.wp.qualano.util.ConnectivityChangeListener
import pl.wp.qualano.viper._base.dialog.ViperGenericDialogFragment
import pl.wp.qualano.viper.cellular_usage.CellularUsageDialog

import app.core.getConnectionType

class MainRouter : BaseActivityHolder<AppCompatActivity>(), MainRouting {
    
    private var dialogFragment: ViperGenericDialogFragment<CellularUsageView>? = null
    private var connectivityListener: ConnectivityChangeListener? = null
    private val connectionChangesSubject = PublishSubject.create<ChangeConnectionTypeEvent>()
    /**
     * Unlike the connection change subject, this one replays the last status to a new subscriber.
     */
    private val connectivityStatusSubject = BehaviorSubject.create<Boolean>()
    private val listenerSubscriptions = CompositeDisposable()

    override fun connectionChanges(): PublishSubject<ChangeConnectionTypeEvent> = connectionChangesSubject

    override fun connectivityStatus(): BehaviorSubject<Boolean> = connectivityStatusSubject

    override fun onDetach(retainInstance: Boolean) {
        connectivityListener?.unregister()
        // clear(), unlike dispose(), leaves the composite able to accept the subscriptions added
        // on the next attach.
        listenerSubscriptions.clear()
        super.onDetach(retainInstance)
    }

    fun setDialogFragment(fragment: ViperGenericDialogFragment<CellularUsageView>?){
        dialogFragment = fragment
    }

    override fun onAttach() {
        super.onAttach()
        activity?.let {
            // The listener is built only once, so later attaches reuse the one tied to the
            // activity seen first.
            if (connectivityListener == null){
                connectivityListener = ConnectivityChangeListener(it)
            }
        }
        connectivityListener?.register()
        connectivityListener?.connectionEvents?.subscribe({ connectionChangesSubject.onNext(it) }, { connectionChangesSubject.onError(it) })?.let { listenerSubscriptions.add(it) }
        connectivityListener?.connectedSubject?.subscribe({ connectivityStatusSubject.onNext(it) }, { connectivityStatusSubject.onError(it) })?.let { listenerSubscriptions.add(it) }
    }

    override fun dismissDialog() {
        getDialogOrDefault()?.dismiss()
        setDialogFragment(null)
    }

    override fun showDialog() {
        activity?.let { activity ->
            setDialogFragment(getDialogOrDefault())
            dialogFragment?.enqueueFragment(activity)
        }
    }

    override fun isCellularConnection(): Boolean {
        return when(activity?.getConnectionType()) {
            // A null activity or any non-cellular type yields false.
            ConnectionType.CELLULAR_2G, ConnectionType.CELLULAR_3G, ConnectionType.CELLULAR_4G, ConnectionType.CELLULAR_5G -> true
            else -> false
        }
    }

    override fun isDialogVisible(): Boolean {
        // With no held dialog this checks a fresh, never-added fragment, which is not visible, so
        // the result is false.
        return getDialogOrDefault()?.isVisible == true
    }

    fun getDialogOrDefault(): ViperGenericDialogFragment<CellularUsageView>? {
        return dialogFragment ?: CellularUsageDialog()
    }
}

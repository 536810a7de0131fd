package pl.wp.qualano.viper._base

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ProcessLifecycleOwner
import app.dialog.queue.DialogQueue
import app.dialog.queue.DialogQueueHolder
import com.hannesdorfmann.mosby.mvp.MvpPresenter
import com.hannesdorfmann.mosby.mvp.MvpView
import pl.wp.qualano.viper._base.dialog.ViperAiPassiveDialogFragment
import pl.wp.qualano.widget.dialog.queue.DialogPriority

/**
 * Activity that is the view of a VIPER screen: it shows layoutId, lets the subclass inject and
 * set up its views, then attaches itself to its presenter until it is destroyed. Dialogs enqueued
 * on it are shown one at a time, by priority.
 */
abstract class BaseQualanoActivity<ViewType : MvpView> : AppCompatActivity(), MvpView, DialogQueueHolder {

    abstract val presenter: MvpPresenter<ViewType>

    abstract val layoutId: Int

    /**
     * Runs after the layout is set, so the views can already be looked up.
     */
    open fun injectDependencies() {
    }

    open fun setupViews() {
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        injectDependencies()
        setupViews()
        presenter.attachView(this as ViewType)
    }

    override fun onDestroy() {
        presenter.detachView(false)
        super.onDestroy()
    }

    private val dialogQueue by lazy { DialogQueue(ProcessLifecycleOwner.get().lifecycle) }

    override fun enqueueDialog(dialog: Dialog, priority: DialogPriority) =
        dialogQueue.addDialog(dialog, priority)

    override fun enqueueDialogFragment(dialog: ViperAiPassiveDialogFragment<*>, priority: DialogPriority) =
        dialogQueue.addDialogFragment(supportFragmentManager, dialog, priority)
}

package pl.wp.qualano.viper._base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ProcessLifecycleOwner
import app.dialog.queue.DialogQueue
import app.dialog.queue.DialogQueueHolder
import app.view2.Presenter
import com.hannesdorfmann.mosby.mvp.MvpView
import logger.event.ScreenStatistic
import pl.wp.qualano.viper._base.dialog.ViperAiPassiveDialogFragment
import pl.wp.qualano.widget.dialog.queue.DialogPriority

/**
 * Activity that is the view of a VIPER screen: it shows the layout of getLayoutId, lets the
 * subclass set up its views, then attaches itself to its presenter until it is destroyed. Dialogs
 * enqueued on it are shown one at a time, by priority.
 */
abstract class BaseActivity<ViewType : MvpView> : AppCompatActivity(), MvpView, DialogQueueHolder {

    abstract val presenterProvider: Presenter<ViewType>

    abstract val logContext: ScreenStatistic

    val context: Context
        get() = this

    abstract fun getLayoutId(): Int

    open fun setupViews() {
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        setupViews()
        presenterProvider.attachView(this as ViewType)
    }

    override fun onDestroy() {
        presenterProvider.detachView(false)
        super.onDestroy()
    }

    private val dialogQueue by lazy { DialogQueue(ProcessLifecycleOwner.get().lifecycle) }

    override fun enqueueDialog(dialog: Dialog, priority: DialogPriority) =
        dialogQueue.addDialog(dialog, priority)

    override fun enqueueDialogFragment(dialog: ViperAiPassiveDialogFragment<*>, priority: DialogPriority) =
        dialogQueue.addDialogFragment(supportFragmentManager, dialog, priority)
}

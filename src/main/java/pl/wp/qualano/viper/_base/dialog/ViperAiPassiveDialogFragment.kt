package pl.wp.qualano.viper._base.dialog

import android.content.DialogInterface
import lifecycle.LifecycleHost
import app.view2.Presenter
import com.hannesdorfmann.mosby.mvp.MvpView

/**
 * Base for dialog fragments whose presenter is the plain Presenter over the same view type.
 * onDismissListener (set by the dialog queue) hears each dismissal.
 */
abstract class ViperAiPassiveDialogFragment<ViewType : MvpView> :
    ViperAiDialogFragment<ViewType, Presenter<ViewType>>(),
    LifecycleHost {

    var onDismissListener: DialogInterface.OnDismissListener? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.onDismiss(dialog)
    }
}

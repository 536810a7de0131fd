package pl.wp.qualano.viper._base.dialog

import lifecycle.LifecycleHost
import app.view2.Presenter
import com.hannesdorfmann.mosby.mvp.MvpView

/**
 * Base for dialog fragments whose presenter is the plain Presenter over the same view type.
 */
abstract class ViperAiPassiveDialogFragment<ViewType : MvpView> :
    ViperAiDialogFragment<ViewType, Presenter<ViewType>>(),
    LifecycleHost

package pl.wp.qualano.viper._base.dialog

import lifecycle.LifecycleHost
import presenter.Presenter
import ub.c_2

/**
 * Base for dialog fragments whose presenter is the plain Presenter over the same view type.
 */
abstract class ViperAiPassiveDialogFragment<ViewType : c_2> :
    ViperAiDialogFragment<ViewType, Presenter<ViewType>>(),
    LifecycleHost

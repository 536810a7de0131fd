package pl.wp.qualano.widget.dialog

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import genericdialog.GenericDialogPresenter
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.collect
import pl.wp.qualano.viper._base.dialog.ViperGenericDialogFragment
import app.view2.Presenter
import com.hannesdorfmann.mosby.mvp.MvpView

/**
 * Setting cancelable to false keeps the dialog open on back or outside taps; the actions default
 * to no-ops.
 */
class GenericDialog(
    private val headerDrawableRes: Int? = null,
    override val title: String? = null,
    override val message: String? = null,
    override val positiveButtonText: String? = null,
    override val negativeButtonText: String? = null,
    val positiveButtonAction: () -> Unit = {},
    val negativeButtonAction: () -> Unit = {},
    private val cancelable: Boolean = true,
) : ViperGenericDialogFragment<MvpView>() {
    override val presenter: Presenter<MvpView>
        get() = GenericDialogPresenter

    override val isCancelableByDefault: Boolean
        get() = cancelable

    override val iconResId: Int?
        get() = headerDrawableRes

    /**
     * The texts and actions live only in constructor fields, so a dialog recreated by the system
     * (through the no-argument constructor the defaults give) gets none of them and dismisses
     * itself.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    init {
        // The base reads isCancelableByDefault before this class's fields are set.
        isCancelable = cancelable
        // Forward button clicks to the actions while the dialog is resumed.
        lifecycleScope.launch {
            // The collector is cancelled when the dialog leaves RESUMED and restarted on return,
            // so clicks are only forwarded while resumed and each resume starts a fresh
            // collection.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                positiveEvents.collect {
                    positiveButtonAction()
                }
            }
        }
        // Launched separately from the positive collector because collect suspends until
        // cancelled; putting both in one block would leave the second never reached.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                negativeEvents.collect {
                    negativeButtonAction()
                }
            }
        }
    }
}

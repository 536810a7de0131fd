/*
 * Shows a dialog with an icon, a title, a message and up to two buttons, drawn in Compose inside a
 * DialogFragment and set up by overriding the open properties. onCreateView builds a ComposeView
 * whose HeightAdaptiveLayout measures DialogContent and passes it to DialogContainer.
 * DialogContainer wraps it in a Compose Dialog, either as a card or as a full-screen scrollable
 * surface. Button clicks go into private subjects exposed as positiveEvents and negativeEvents,
 * while the close action and dismiss requests call dismiss().
 */
package pl.wp.qualano.viper._base.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import io.reactivex.subjects.PublishSubject
import lifecycle.LifecycleHost
import pl.wp.qualano.compose_util.AdaptiveLayoutScope
import pl.wp.qualano.compose_util.HeightAdaptiveLayout
import pl.wp.qualano.widget.dialog.ButtonItem
import pl.wp.qualano.widget.dialog.GenericDialogContent
import app.ui.theme.AppTheme
import app.ui.theme.Tone8
import com.hannesdorfmann.mosby.mvp.MvpView
import io.reactivex.Observable

abstract class ViperGenericDialogFragment<ViewType : MvpView> : ViperAiPassiveDialogFragment<ViewType>(), LifecycleHost {

    // ========== Template Method - level configuration ==========

    open val iconResId: Int? get() = null
    open val title: String? get() = null
    open val message: CharSequence? get() = null
    open val positiveButtonText: String? get() = null
    open val negativeButtonText: String? get() = null
    /**
     * This is read in the init block, before any subclass constructor has run, so an override must
     * not depend on the subclass's own fields. It is also read again for back-press and
     * outside-click dismissal.
     */
    open val isCancelableByDefault: Boolean get() = true

    // ========== Event Subjects ==========

    private val positiveSubject = PublishSubject.create<Unit>()
    private val negativeSubject = PublishSubject.create<Unit>()

    /**
     * Exposed only as Observable so callers can observe clicks but never emit them; clicks made before
     * subscribing are not replayed.
     */
    val positiveEvents: Observable<Unit> = positiveSubject
    val negativeEvents: Observable<Unit> = negativeSubject

    init {
        // Later changes to isCancelable affect only onDismissRequest below, not the back-press or
        // outside-click properties.
        isCancelable = isCancelableByDefault
        // The content is Compose's Dialog, a window of its own: the fragment's window only holds its composition, with no frame.
        // The composition takes the screen's context (not the frameless window's), so the Dialog keeps the dialog theme's dim.
        setStyle(STYLE_NO_FRAME, 0)
    }

    // ========== Compose rendering ==========

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the lifecycle of the fragment's view tree.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    // Inside the trailing lambda, this is the layout's AdaptiveLayoutScope, which
                    // DialogContainer uses to ask whether the measured content fits.
                    HeightAdaptiveLayout(
                        measuredChild = { DialogContent() },
                    ) { measuredChild ->
                        DialogContainer(this, measuredChild)
                    }
                }
            }
        }
    }

    // ========== Composables ==========

    @Composable
    fun DialogContent() {
        // message is flattened with toString, so any spans on a CharSequence are dropped.
        GenericDialogContent(
            iconResId = iconResId,
            title = title,
            message = message?.toString(),
            buttons = buildList {
                // A button is added only when its text is non-null. For example, if both texts are
                // null, the buttons list is empty and only onClose remains.
                positiveButtonText?.let {
                    add(
                        ButtonItem(
                            label = it,
                            containerColor = Tone8,
                            contentColor = MaterialTheme.colorScheme.onSecondary,
                            action = { positiveSubject.onNext(Unit) },
                            testTag = "genericDialog.button.positive",
                        ),
                    )
                }
                negativeButtonText?.let {
                    add(
                        ButtonItem(
                            label = it,
                            containerColor = Color.Transparent,
                            contentColor = MaterialTheme.colorScheme.onSurface,
                            action = { negativeSubject.onNext(Unit) },
                            testTag = "genericDialog.button.negative",
                        ),
                    )
                }
            },
            onClose = { dismiss() },
        )
    }

    // Shows the content in a card when it fits vertically, otherwise full screen and scrollable.
    @Composable
    fun DialogContainer(
        scope: AdaptiveLayoutScope,
        content: @Composable () -> Unit,
    ) {
        // With usePlatformDefaultWidth set to false, the Dialog window can fill the screen, which
        // the full-screen branch needs.
        Dialog(
            onDismissRequest = {
                if (isCancelable) dismiss()
            },
            properties = DialogProperties(
                dismissOnBackPress = isCancelableByDefault,
                dismissOnClickOutside = isCancelableByDefault,
                usePlatformDefaultWidth = scope.fitsVertically(),
            ),
        ) {
            // The same fitsVertically result also picks usePlatformDefaultWidth above, so the card
            // keeps the platform width and the surface does not.
            if (scope.fitsVertically()) {
                Card {
                    content()
                }
            } else {
                // The vertical scroll makes content taller than the screen reachable. The inner
                // Box centres the content.
                Surface(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                ) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        content()
                    }
                }
            }
        }
    }
}

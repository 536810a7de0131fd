/*
 * Compose-rendered dialog for the lite package offer, whose colour variant comes from a serialized
 * ZalriNiaDialogType in the fragment arguments. The presenter reads that variant through type, and
 * each variant is wired to the same three callbacks. The close icon dismisses the fragment
 * directly, a dismiss request emits on the dismiss subject, and the main button emits on accept,
 * leaving the reaction to the presenter, which can call close.
 */
package pl.wp.qualano.viper.lite_package_dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import core.showErrorMessage
import io.reactivex.subjects.PublishSubject
import app.zalrinia.dialog.ZalriNiaDialogListener
import zalrinia.blueZalriNiaDialog
import zalrinia.pinkZalriNiaDialog
import zalrinia.whiteZalriNiaDialog
import app.view2.Presenter
import org.apache.commons.cli.MissingArgumentException
import pl.wp.qualano.usecase.ZalriNiaDialogType
import pl.wp.qualano.viper._base.dialog.ViperAiPassiveDialogFragment
import app.ui.theme.AppTheme

internal class ZalriNiaDialogFragment(override val presenter: Presenter<ZalriNiaDialogListener>) :
    ViperAiPassiveDialogFragment<ZalriNiaDialogListener>(), ZalriNiaDialogListener {
    /**
     * Lazy, so the arguments are read once, on first use of type, and cached; a missing type fails
     * at that moment, not when the fragment is created.
     */
    private val dialogType by lazy { dialogType() }
    override val dismiss = PublishSubject.create<Unit>()
    override val accept = PublishSubject.create<Unit>()

    override fun showError(error: Throwable) = showErrorMessage(error, context)

    override val type
        get() = dialogType

    override fun close() = dismiss()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // The composition is released when the view tree's lifecycle owner is destroyed, instead
        // of whenever the ComposeView is detached.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            AppTheme.qualanoTheme {
                when (type) {
                    // Every variant is rendered with isLoading fixed to false.
                    ZalriNiaDialogType.WHITE -> whiteZalriNiaDialog(
                        onCloseClick = { dismiss() },
                        isLoading = false,
                        onDismissRequest = { dismiss.onNext(Unit) },
                        onButtonClick = { accept.onNext(Unit) },
                    )

                    ZalriNiaDialogType.PINK -> pinkZalriNiaDialog(
                        onCloseClick = { dismiss() },
                        isLoading = false,
                        onDismissRequest = { dismiss.onNext(Unit) },
                        onButtonClick = { accept.onNext(Unit) },
                    )

                    ZalriNiaDialogType.BLUE -> blueZalriNiaDialog(
                        onCloseClick = { dismiss() },
                        isLoading = false,
                        onDismissRequest = { dismiss.onNext(Unit) },
                        onButtonClick = { accept.onNext(Unit) },
                    )
                }
            }
        }
    }

    /**
     * Throws MissingArgumentException when the arguments hold no dialog type under the key.
     */
    private fun dialogType(): ZalriNiaDialogType =
        args.getSerializableExt<ZalriNiaDialogType>(DIALOG_TYPE_BUNDLE_KEY)
            ?: throw MissingArgumentException("Dialog type was not specified!")

    companion object {
        // Key under which dialogType looks for the dialog type in args.
        private const val DIALOG_TYPE_BUNDLE_KEY = "lite_package_dialog_type"
    }
}

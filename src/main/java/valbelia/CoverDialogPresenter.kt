/*
 * Shows a DialogFragment from an injected Provider on the activity's support fragment manager,
 * under a fixed tag that doubles as the duplicate check.
 */
package valbelia

import androidx.appcompat.app.AppCompatActivity

import app.core.isNull

import javax.inject.Inject

import javax.inject.Provider

import androidx.fragment.app.DialogFragment

private const val ATV_LITE_PACKAGE_COVER_DIALOG_TAG = "ATV_LITE_PACKAGE_COVER_DIALOG_TAG"

class CoverDialogPresenter @Inject constructor(
    private val atvValbeLiaDialog: Provider<out DialogFragment>
) {

    fun showCoverDialog(activity: AppCompatActivity) {
        with(activity.supportFragmentManager) {
            // A dialog is fetched from the provider and shown only when the tag lookup passes
            // isNull.
            if (findFragmentByTag(ATV_LITE_PACKAGE_COVER_DIALOG_TAG).isNull()) {
                atvValbeLiaDialog
                    .get()
                    .show(this, ATV_LITE_PACKAGE_COVER_DIALOG_TAG)
            }
        }
    }
}

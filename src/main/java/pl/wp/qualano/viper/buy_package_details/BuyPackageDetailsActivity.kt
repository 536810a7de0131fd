/*
 * Hosts the package details screen in a bare FrameLayout and serves as the dialog queue holder for
 * its fragments. On a fresh start it reads the package id from the intent: without an id it
 * finishes; with one it adds BuyPackageDetailsFragment to android.R.id.content and passes the id
 * in the fragment arguments. On recreation the fragment manager restores the existing fragment, so
 * nothing is added again.
 */
package pl.wp.qualano.viper.buy_package_details

import android.app.Dialog
import android.os.Bundle
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.add
import androidx.fragment.app.commit
import androidx.lifecycle.ProcessLifecycleOwner
import app.dialog.queue.DialogQueue
import app.dialog.queue.DialogQueueHolder
import app.core.isNull
import dagger.hilt.android.AndroidEntryPoint
import pl.wp.qualano.viper._base.dialog.ViperAiPassiveDialogFragment
import pl.wp.qualano.viper.buy_package_details.main.BuyPackageDetailsFragment
import pl.wp.qualano.widget.dialog.queue.DialogPriority

@AndroidEntryPoint
class BuyPackageDetailsActivity : Hilt_BuyPackageDetailsActivity(), DialogQueueHolder {
    companion object

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(FrameLayout(this))

        // Only a fresh start adds the fragment; restored state already contains it, and adding it
        // again would stack a duplicate.
        if (savedInstanceState.isNull()) {
            // -1 marks an absent extra and takeUnless turns it into null, so an id of exactly -1
            // is treated as missing as well.
            val packageId = intent.getIntExtra(
                "BuyPackageDetailsActivity#package_id",
                -1
            ).takeUnless { it == -1 }

            if (packageId != null) {
                // The argument key must match the one BuyPackageDetailsFragment reads from
                // requireArguments.
                supportFragmentManager.commit {
                    add<BuyPackageDetailsFragment>(
                        android.R.id.content,
                        "buy_package_details_fragment_tag",
                        bundleOf("buy_package_details_package_id" to packageId)
                    )
                }
            } else {
                finish()
            }
        }
    }

    /**
     * The queue follows the process lifecycle rather than this activity's, and it is created on
     * the first enqueue.
     */
    private val dialogQueue by lazy { DialogQueue(ProcessLifecycleOwner.get().lifecycle) }

    override fun enqueueDialog(dialog: Dialog, priority: DialogPriority) =
        dialogQueue.addDialog(dialog, priority)

    override fun enqueueDialogFragment(dialog: ViperAiPassiveDialogFragment<*>, priority: DialogPriority) =
        dialogQueue.addDialogFragment(supportFragmentManager, dialog, priority)
}

/*
 * Hosts a Compose screen in a fragment by returning a new ComposeView each time the fragment's
 * view is created.
 */
package pl.wp.qualano.viper.chat.qr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.rennoro.RennoRoComposables

class RennoRoFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = ComposeView(requireContext()).apply {
        // The same shared lambda supplies the content for every view created.
        setContent(RennoRoComposables.rennoRoLambda)
    }
}

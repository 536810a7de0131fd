/*
 * Shows the user-name screen by adding its fragment, with the open transition, into the
 * chatUserNameContainer view.
 */
package pl.wp.qualano.viper.chat.username

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import pl.qualano.R

class ChatUserNameNavigator {
    fun showChatUserNameFragment(fragmentManager: FragmentManager) {
        fragmentManager
            .beginTransaction()
            .apply {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                // Adding by class lets the manager create the fragment; the null tag leaves it
                // unfindable by tag.
                add(R.id.chatUserNameContainer, ChatUserNameFragment::class.java, null, null)
            }
            .commit()
    }
}

/*
 * Extends the Cast framework's expanded controller screen. After the base setup in onCreate, it
 * maps the second and third control buttons to seeking backward and forward, and adds a Cast route
 * button to the options menu.
 */
package com.ixdador.cast

import android.os.Bundle
import android.view.Menu
import android.widget.ImageView
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
import pl.qualano.R

class CastExpandedControlsActivity : ExpandedControllerActivity() {
    fun bindSeekButtons() {
        val rewindButton: ImageView = this.getButtonImageViewAt(1)
        val forwardButton: ImageView = this.getButtonImageViewAt(2)

        // Both buttons seek by 10000 ms, which is 10 seconds per tap, relative to the current
        // playback position of the attached Cast session.
        uiMediaController.bindViewToRewind(rewindButton, 10000L)
        uiMediaController.bindViewToForward(forwardButton, 10000L)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindSeekButtons()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {

        // Inflate the menu and configure the media router action provider.
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.expanded_controller, menu)
        if (menu != null) {
            // Turns the inflated menu item into a Cast route picker; the null check skips this
            // when no menu is supplied.
            CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item)
        }

        return true
    }

    companion object {
        val TAG = CastExpandedControlsActivity::class.java.simpleName
    }
}

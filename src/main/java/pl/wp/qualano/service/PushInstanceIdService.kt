/*
 * On a token refresh, runs the base Firebase handling first and then the private token-sending
 * step.
 */
package pl.wp.qualano.service

import com.google.firebase.iid.FirebaseInstanceIdService

class PushInstanceIdService : FirebaseInstanceIdService() {

    override fun onTokenRefresh() {
        super.onTokenRefresh()

        sendTokenToServer()
    }

    private fun sendTokenToServer() {
    }
}

/*
 * A consent-page action that holds a message and shows it as a short toast.
 */
package viewactions

import android.content.Context
import android.widget.Toast
import app.consent2.Action

class ShowMessageAction(private val message: String) : Action<String> {

    fun perform(context: Context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}

/*
 * Shows a short toast; JvmStatic lets Java callers skip the INSTANCE field.
 */
package com.talsano.surveys.utils

import android.content.Context
import android.widget.Toast

object ToastUtils {

    @JvmStatic
    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}

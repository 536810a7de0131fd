/*
 * Wraps a Context so that the window manager reached through its application context swallows
 * BadTokenException from addView. getApplicationContext returns a new SafeServiceContext, which
 * hands out a SafeWindowManager for WINDOW_SERVICE and defers every other service to the real
 * context. Other WindowManager calls pass straight to the wrapped manager.
 */
package app.core

import android.content.Context
import android.content.ContextWrapper
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

class SafeContextWrapper(base: Context) : ContextWrapper(base) {
    override fun getApplicationContext(): Context {
        val base = baseContext.applicationContext
        // A new wrapper is built on each call, so two calls never return the same instance.
        return SafeServiceContext(base)
    }

    inner class SafeServiceContext(base: Context) : ContextWrapper(base) {
        override fun getSystemService(name: String): Any? {
            // Only the application context's window service is wrapped, since SafeContextWrapper
            // itself does not override getSystemService.
            return if (name == Context.WINDOW_SERVICE) {
                SafeWindowManager(baseContext.getSystemService(name) as WindowManager)
            } else {
                super.getSystemService(name)
            }
        }
    }

    inner class SafeWindowManager(
        private val delegate: WindowManager
    ) : WindowManager by delegate {
        override fun addView(view: View, params: ViewGroup.LayoutParams) {
            try {
                delegate.addView(view, params)
            } catch (e: WindowManager.BadTokenException) {
                // The view is not shown when its window token is no longer valid
            }
        }

        override fun getDefaultDisplay(): Display = delegate.defaultDisplay

        override fun removeView(view: View) {
            delegate.removeView(view)
        }

        override fun removeViewImmediate(view: View) {
            delegate.removeViewImmediate(view)
        }

        override fun updateViewLayout(view: View, params: ViewGroup.LayoutParams) {
            delegate.updateViewLayout(view, params)
        }
    }
}

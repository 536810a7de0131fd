/*
 * Base activity that builds its fragments through a dialog factory taken from a Hilt entry point,
 * which is resolved lazily on first use.
 */
package pl.wp.qualano.viper._base

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import dagger.hilt.android.EntryPointAccessors
import di.DialogFactoryProvider

abstract class HiltAppCompatActivity : AppCompatActivity() {
    val entryPoint: DialogFactoryProvider by lazy {
        EntryPointAccessors.fromActivity(this, DialogFactoryProvider::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate, which recreates saved fragments through whatever
        // factory is set at that moment.
        supportFragmentManager.fragmentFactory = entryPoint.dialogFactory
        super.onCreate(savedInstanceState)
    }
}

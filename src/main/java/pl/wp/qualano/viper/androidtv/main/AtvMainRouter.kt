package pl.wp.qualano.viper.androidtv.main

import androidx.appcompat.app.AppCompatActivity
import he.MvpViewBase

/**
 * Router contract for the TV main screen, adding back navigation to an AppCompatActivity-bound
 * MvpViewBase.
 */
interface AtvMainRouter: MvpViewBase<AppCompatActivity> {
    fun navigateBack()
}

package pl.wp.qualano.viper.androidtv.favourite_channels_picker

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.hannesdorfmann.mosby.mvp.MvpView
import pl.wp.qualano.viper._base.ScreenLoggable
import ui.DeviceTypeChecker

/**
 * TV activity that shows its layout and hosts a leanback guided step, added once as the root step.
 */
abstract class BaseGuidedStepActivity<ViewType : MvpView> : AppCompatActivity(), MvpView, ScreenLoggable {

    abstract fun getLayoutId(): Int

    abstract fun addPickerFragment()

    abstract fun getBackgroundMode(): DeviceTypeChecker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        if (savedInstanceState == null) {
            addPickerFragment()
        }
    }
}

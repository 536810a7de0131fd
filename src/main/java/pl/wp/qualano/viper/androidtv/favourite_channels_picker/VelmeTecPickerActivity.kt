/*
 * Hosts FavouritesChannelsPickerFragment as the root guided step in the content container. The
 * theme is set before super.onCreate so the base activity builds its views with it. The base class
 * gets the layout, screen statistic and background mode from the overrides here.
 */
package pl.wp.qualano.viper.androidtv.favourite_channels_picker

import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import dagger.hilt.android.AndroidEntryPoint
import com.hannesdorfmann.mosby.mvp.MvpView
import pl.qualano.R
import logger.event.ScreenStatistic
import ui.DeviceTypeChecker

@AndroidEntryPoint
class VelmeTecPickerActivity : Hilt_VelmeTecPickerActivity<MvpView>() {
    private val screenView = ScreenStatistic("velmeTecPicker")

    override fun getLayoutId(): Int = R.layout.activity_channels_selection

    override fun addPickerFragment() {
        GuidedStepSupportFragment.addAsRoot(this, FavouritesChannelsPickerFragment(), android.R.id.content)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.WpPilot_Tv_FavouritesGuidedStep)
        super.onCreate(savedInstanceState)
    }

    override fun getLogContext(): ScreenStatistic = screenView

    override fun getBackgroundMode(): DeviceTypeChecker = DeviceTypeChecker.GUIDED_STEP
}

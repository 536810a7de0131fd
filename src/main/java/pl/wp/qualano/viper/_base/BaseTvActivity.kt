package pl.wp.qualano.viper._base

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the TV playback activities (live TV and VOD): an AppCompat activity that their Hilt
 * wrappers inject and that lays out its own content.
 */
abstract class BaseTvActivity : AppCompatActivity()

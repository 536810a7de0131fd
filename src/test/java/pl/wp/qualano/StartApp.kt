package pl.wp.qualano

import android.app.Activity
import android.app.UiModeManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.media.tv.TvContract
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.media3.session.MediaSessionService
import androidx.preference.PreferenceManager
import app.utils.setWelcomeScreenShown
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.annotation.GraphicsMode
import pl.wp.qualano.superapp.openfm.player_bridge.InjectedMediaSessionService
import stubs.server.StandInServer
import pl.wp.qualano.worker.TvProviderForTest
import testing.AppStartRunner
import testing.PacedAudioTrack
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

/**
 * The start command (the host's part): with the stand-in server running, Robolectric builds the
 * app from the manifest, this opens the launcher activity with the given intent on a phone or a
 * TV, follows each screen the app opens next, saves it as a PNG under target/start/ and prints the
 * texts on it.
 *
 * mvn -B -o -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 *     [-Dstart.device=phone|tv] [-Dstart.uri=<deep link>] [-Dstart.extras=key=value,key=value]
 *     [-Dstart.screens=5] [-Dstart.seconds=20] [-Dstart.returning=true]
 */
@RunWith(AppStartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [StartApp.PlayServicesOnDevice::class, PacedAudioTrack::class])
class StartApp {

    /** The phone's Google Play services, as the app's availability checks ask them: installed and up to date, as on a user's phone. */
    @Implements(GoogleApiAvailability::class)
    class PlayServicesOnDevice {
        @Implementation
        fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
    }

    companion object {
        /** Before the app is built, so that the app's endpoints point at the stand-in server. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            println("stand-in server: ${StandInServer.start()}")
        }
    }

    @Test
    fun start() {
        // The super app's radio and portal pages show their loading animation until their page finishes, which Robolectric's
        // WebView never reports: frames run as the clock moves (idleFor), not on their own, or idle() never returns.
        ShadowChoreographer.setPaused(true)
        val tv = System.getProperty("start.device", "phone") == "tv"
        // A phone of a common size (Robolectric's default screen leaves the TV tab's channel list no room); a TV keeps its own.
        if (tv) useTv() else RuntimeEnvironment.setQualifiers("w411dp-h891dp")
        testing.connectDevice()
        val context = RuntimeEnvironment.getApplication()
        println("app: ${context.javaClass.name}, device: ${if (tv) "tv" else "phone"}")
        // -Dstart.returning: a returning user, who has seen the welcome screen.
        if (java.lang.Boolean.getBoolean("start.returning")) PreferenceManager.getDefaultSharedPreferences(context).setWelcomeScreenShown(true)
        // The radio tab's media controller binds the app's media session service, as Android would.
        shadowOf(context).setComponentNameAndServiceForBindService(ComponentName(context, InjectedMediaSessionService::class.java),
            Robolectric.setupService(InjectedMediaSessionService::class.java).onBind(Intent(MediaSessionService.SERVICE_INTERFACE)))
        var next: Intent? = launchIntent(context)
        val out = File("target/start").apply { mkdirs() }
        val screens = Integer.getInteger("start.screens", 5)
        val shown = mutableListOf<ActivityController<Activity>>()
        for (n in 1..screens) {
            val intent = next ?: break
            // As Android does: the screens that finished, or that the next one's new task clears, go before it opens.
            shown.filter { it.get().isFinishing || intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0 }
                .forEach { shown -= it; it.pause().stop().destroy() }
            val activity = open(intent).also { shown += it }.get()
            val name = activity.javaClass.simpleName
            idle(activity, Duration.ofMillis(500))
            save(activity, File(out, "$n-$name.png"))
            println("screen $n: $name")
            texts(activity.window.decorView).forEach { println("  $it") }
            next = waitForNext(activity, Duration.ofSeconds(Integer.getInteger("start.seconds", 20).toLong()))
        }
    }

    private fun useTv() {
        RuntimeEnvironment.setQualifiers("w960dp-h540dp-land-television")
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        shadowOf(context.getSystemService(UiModeManager::class.java)).setCurrentModeType(
            Configuration.UI_MODE_TYPE_TELEVISION)
        // The device's TV provider, where the app publishes its home-screen recommendations.
        Robolectric.setupContentProvider(TvProviderForTest::class.java, TvContract.AUTHORITY)
        shadowOf(context.contentResolver).registerOutputStream(TvContract.buildChannelLogoUri(1), ByteArrayOutputStream())
    }

    /**
     * The launcher activity of the manifest, or for -Dstart.uri the activity Android picks for the
     * link opened from a browser; with -Dstart.extras.
     */
    private fun launchIntent(context: Context): Intent {
        val intent = System.getProperty("start.uri")?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)).addCategory(Intent.CATEGORY_BROWSABLE) }
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val launcher = context.packageManager.queryIntentActivities(intent.setPackage(context.packageName), 0).first().activityInfo
        intent.setClassName(launcher.packageName, launcher.name)
        System.getProperty("start.extras")?.split(",")?.filter { "=" in it }?.forEach {
            intent.putExtra(it.substringBefore("="), it.substringAfter("="))
        }
        return intent
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent): ActivityController<Activity> {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup()
    }

    /**
     * Runs the main looper for a while, with the work of other threads coming in meanwhile; at least one frame, so that a
     * screen that opens the next one at once (a link's) is drawn. The device's clock keeps the wall clock's pace, as the
     * stand-in server's live streams do (a player ahead of them runs out of segments).
     */
    private fun idle(activity: Activity, time: Duration) {
        val end = System.nanoTime() + time.toNanos()
        var last = System.nanoTime()
        do {
            Thread.sleep(20)
            val now = System.nanoTime()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last))
            last = now
        } while (System.nanoTime() < end && shadowOf(activity).peekNextStartedActivity() == null)
    }

    private fun waitForNext(activity: Activity, time: Duration): Intent? {
        idle(activity, time)
        return shadowOf(activity).nextStartedActivity?.takeIf { it.component != null }
            ?: null.also { println("no further screen after ${activity.javaClass.simpleName}") }
    }

    private fun save(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        // Drawn by the device's renderer, as a screenshot is: the super app's blur needs a hardware canvas.
        PixelCopy.request(activity.window, bitmap, {}, Handler(Looper.getMainLooper()))
        shadowOf(Looper.getMainLooper()).idle()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${file.path}")
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

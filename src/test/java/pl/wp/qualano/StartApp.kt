package pl.wp.qualano

import android.app.Activity
import android.app.UiModeManager
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.media.tv.TvContract
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.view.ViewRootImpl
import android.view.WindowManagerGlobal
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.media3.session.MediaSessionService
import androidx.preference.PreferenceManager
import androidx.test.platform.app.InstrumentationRegistry
import app.utils.setWelcomeScreenShown
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.hcaptcha.sdk.HCaptcha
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
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.GraphicsMode
import pl.wp.qualano.superapp.openfm.player_bridge.InjectedMediaSessionService
import stubs.server.StandInServer
import pl.wp.qualano.worker.TvProviderForTest
import testing.AppStartRunner
import testing.PacedAudioTrack
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.net.URL

/**
 * The start command (the host's part): with the stand-in server running, Robolectric builds the
 * app from the manifest, this opens the launcher activity with the given intent on a phone or a
 * TV, follows each screen the app opens next, saves it as a PNG under target/start/ and prints the
 * texts on it.
 *
 * mvn -B -o -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 *     [-Dstart.device=phone|tv] [-Dstart.uri=<deep link>] [-Dstart.extras=key=value,key=value]
 *     [-Dstart.screens=5] [-Dstart.seconds=20] [-Dstart.returning=true] [-Dstart.actions='tap:Sign in;key:DPAD_DOWN;...']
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
        // A TV is driven by its remote's keys: no touch mode.
        if (tv) InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        testing.connectDevice()
        // The user solves the sign-in's captcha, whose stand-in shows no challenge.
        HCaptcha.answerWith(UUID.randomUUID().toString())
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
        val seconds = Duration.ofSeconds(Integer.getInteger("start.seconds", 20).toLong())
        // -Dstart.actions: what the user does, in order, each on the newest screen once it shows what the action names.
        val actions = ArrayDeque(System.getProperty("start.actions", "").split(";").map { it.trim() }.filter { it.isNotEmpty() })
        val shown = mutableListOf<ActivityController<Activity>>()
        var n = 0
        var done = 0
        while (true) {
            next?.let { intent ->
                if (++n > screens) return
                // As Android does: a running screen whose launch mode takes the intent gets it (onNewIntent); else the screen
                // under the next one pauses (it is not stopped: Robolectric would still run the frames of its window, which a
                // device no longer draws); the screens that finished, that the next one's new task clears, or that lie above
                // the running screen taking the intent, go.
                val running = running(intent, shown)
                val onTop = running === shown.lastOrNull()
                if (!onTop) shown.lastOrNull()?.pause()
                shown.filter { it.get().isFinishing || intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0 || running != null && shown.indexOf(it) > shown.indexOf(running) }
                    .forEach { shown -= it; it.stop().destroy() }
                val activity = running?.newIntent(intent)?.also { if (!onTop) it.resume() }?.get() ?: open(intent).also { shown += it }.get()
                idle(activity, Duration.ofMillis(500))
                report(activity, File(out, "$n-${activity.javaClass.simpleName}.png"), "screen $n: ${activity.javaClass.simpleName}")
            }
            val top = shown.lastOrNull() ?: return
            val activity = top.get()
            // A screen that finished goes, and the one under it comes back with its result, as Android does.
            if (activity.isFinishing && shadowOf(activity).peekNextStartedActivity() == null) {
                shown.removeLast()
                top.pause().stop()
                val under = shown.lastOrNull() ?: return
                runCatching { shadowOf(under.get()).receiveResult(activity.intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent) }
                under.resume()
                top.destroy()
                idle(under.get(), Duration.ofMillis(500))
                report(under.get(), File(out, "$n.${++done}-${under.get().javaClass.simpleName}.png"), "back to ${under.get().javaClass.simpleName}")
                next = started(under.get())
                continue
            }
            val action = actions.firstOrNull()
            if (action == null) {
                next = waitForNext(activity, seconds) ?: if (activity.isFinishing) continue else return
                continue
            }
            val acted = act(activity, action, seconds)
            next = started(activity)
            if (!acted && next == null && !activity.isFinishing) return println("action '$action': not found on ${activity.javaClass.simpleName}")
            if (!acted) continue
            actions.removeFirst()
            if (next == null) idle(activity, Duration.ofMillis(1500)).also { next = started(activity) }
            if (next == null && !activity.isFinishing) report(activity, File(out, "$n.${++done}-${activity.javaClass.simpleName}.png"), "after '$action': ${activity.javaClass.simpleName}")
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
        // The TV's launcher asks the newly installed app for its home-screen programmes.
        context.sendBroadcast(Intent(TvContract.ACTION_INITIALIZE_PROGRAMS).setPackage(context.packageName))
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

    /**
     * The running screen that takes the intent itself, by its launch mode as Android does: a singleTop one on top, a
     * singleTask (or singleInstance) one anywhere; none for an intent that clears the task.
     */
    private fun running(intent: Intent, shown: List<ActivityController<Activity>>): ActivityController<Activity>? {
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) return null
        val mode = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)?.activityInfo?.launchMode
        return shown.lastOrNull { it.get().javaClass.name == intent.component!!.className && !it.get().isFinishing }?.takeIf {
            mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE || mode == ActivityInfo.LAUNCH_SINGLE_TOP && it === shown.last()
        }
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
        } while (System.nanoTime() < end && shadowOf(activity).peekNextStartedActivity() == null && !activity.isFinishing)
    }

    private fun waitForNext(activity: Activity, time: Duration): Intent? {
        idle(activity, time)
        return started(activity) ?: null.also { if (!activity.isFinishing) println("no further screen after ${activity.javaClass.simpleName}") }
    }

    private fun started(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity?.takeIf { it.component != null }

    /** Saves the screen, prints the texts of its windows (its dialogs' too), what has the focus and a toast shown since the last report. */
    private fun report(activity: Activity, file: File, title: String) {
        save(activity, file)
        println(title)
        windows(activity).flatMap { texts(it) }.forEach { println("  $it") }
        windows(activity).lastOrNull()?.findFocus()?.let { focused -> println("  focus: ${texts(focused).joinToString(" / ").ifEmpty { focused.javaClass.simpleName }}") }
        ShadowToast.getLatestToast()?.takeIf { it !== toast }?.let { toast = it; println("  toast: ${ShadowToast.getTextOfLatestToast()}") }
    }

    private var toast: Toast? = null

    /** The windows of the screen (its own, its dialogs' and popups'), the topmost last. */
    private fun windows(activity: Activity): List<View> = WindowManagerGlobal.getInstance().let { wm -> wm.viewRootNames.map { wm.getRootView(it) } }
        .filter { root -> root.isShown && (root === activity.window.decorView || generateSequence(root.context) { (it as? ContextWrapper)?.baseContext }.any { it === activity }) }

    /**
     * One action of the user on the topmost window of the screen, done once that window shows what it names: tap:<text>
     * (a view or Compose node with that text or description, or a view by its id), type:<field>=<text> (a field by its hint or id; type:<text>
     * the focused field), key:<key> (e.g. DPAD_DOWN, DPAD_CENTER, BACK), wait:<seconds>. False if nothing showed it in time.
     */
    private fun act(activity: Activity, action: String, time: Duration): Boolean {
        val verb = action.substringBefore(":")
        val arg = action.substringAfter(":")
        val end = System.nanoTime() + time.toNanos()
        while (true) {
            val root = windows(activity).lastOrNull()
            val done = root != null && when (verb) {
                "tap" -> tap(root, arg) || clickInPage(root, arg)
                "type" -> type(root, arg.substringBefore("=", ""), arg.substringAfter("="))
                "key" -> key(root, KeyEvent.keyCodeFromString(arg.let { if (it.startsWith("KEYCODE_")) it else "KEYCODE_$it" }))
                "wait" -> true.also { idle(activity, Duration.ofSeconds(arg.toLong())) }
                else -> error("unknown action '$action' (tap:, type:, key:, wait:)")
            }
            if (done) return true
            if (System.nanoTime() > end || shadowOf(activity).peekNextStartedActivity() != null || activity.isFinishing) return false
            idle(activity, Duration.ofMillis(200))
        }
    }

    private fun tap(root: View, text: String): Boolean {
        // The text itself, or else a longer one that holds it.
        for (match in listOf<(String) -> Boolean>({ it.equals(text, true) }, { it.contains(text, true) })) {
            views(root).firstOrNull { it.isShown && (match(label(it)) || idName(it) == text) }?.let { view ->
                (generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view).performClick()
                return true
            }
            val found = nodes(root).filter { match(label(it)) }.ifEmpty { null } ?: continue
            val node = found.firstOrNull { SemanticsActions.OnClick in it.config } ?: found.first()
            if (SemanticsActions.OnClick in node.config) node.config[SemanticsActions.OnClick].action?.invoke()
            // A node that takes its touches itself gets a finger on its middle.
            else node.boundsInWindow.center.let { at -> listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
                root.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), it, at.x, at.y, 0))
            } }
            return true
        }
        return false
    }

    private fun type(root: View, field: String, text: String): Boolean {
        val edit = views(root).filterIsInstance<EditText>().firstOrNull {
            it.isShown && if (field.isEmpty()) it.isFocused else it.hint?.toString().equals(field, true) || idName(it) == field
        }
        edit?.run { requestFocus(); setText(text) }
        return edit != null
    }

    /** A key of the remote or keyboard, as the device delivers it: through the window's input stages, which move the focus on an arrow no view takes. */
    private fun key(root: View, code: Int): Boolean {
        // OK on a page: its focused button.
        if ((code == KeyEvent.KEYCODE_DPAD_CENTER || code == KeyEvent.KEYCODE_ENTER) && root.findFocus().let { it == null || it is WebView } &&
            clickInPage(root, null)) return true
        val window = root.parent as ViewRootImpl
        // The topmost window has the device's input focus.
        if (!root.hasWindowFocus()) window.windowFocusChanged(true)
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { window.dispatchInputEvent(KeyEvent(it, code)) }
        shadowOf(Looper.getMainLooper()).idle()
        return true
    }

    /**
     * A click on a page of a WebView, which under Robolectric runs no page: the host, for the device's browser, reads the
     * page and clicks the button with the text (null: the focused one), whose onclick calls a bridge that the app gave the
     * page (Bridge.method('text')) and goes to a link (location.href='link'), as the page's WebViewClient sees it.
     */
    private fun clickInPage(root: View, text: String?): Boolean {
        val web = views(root).filterIsInstance<WebView>().firstOrNull { it.isShown } ?: return false
        val url = shadowOf(web).lastLoadedUrl ?: return false
        val html = CompletableFuture.supplyAsync { URL(url).readText() }.get()
        val button = Regex("<button([^>]*)>([^<]*)</button>").findAll(html)
            .firstOrNull { if (text == null) " autofocus" in it.groupValues[1] else it.groupValues[2].equals(text, true) } ?: return false
        val script = Regex("onclick=\"([^\"]*)\"").find(button.groupValues[1])?.groupValues?.get(1) ?: return false
        script.replace("&quot;", "\"").replace("&amp;", "&").split(";").map { it.trim() }.forEach { statement ->
            Regex("(\\w+)\\.(\\w+)\\('([^']*)'\\)").matchEntire(statement)?.destructured?.let { (bridge, method, argument) ->
                shadowOf(web).getJavascriptInterface(bridge)?.let { it.javaClass.getMethod(method, String::class.java).invoke(it, argument) }
            }
            Regex("location.href='([^']*)'").matchEntire(statement)?.groupValues?.get(1)?.let {
                if (!shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, it)) web.loadUrl(it)
            }
        }
        return true
    }

    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun nodes(root: View): List<SemanticsNode> = views(root).filterIsInstance<ViewRootForTest>()
        .flatMap { runCatching { it.semanticsOwner.getAllSemanticsNodes(true) }.getOrDefault(emptyList()) }

    private fun idName(view: View): String? = view.id.takeIf { it != View.NO_ID }?.let { runCatching { view.resources.getResourceEntryName(it) }.getOrNull() }

    private fun label(view: View): String = ((view as? TextView)?.text ?: view.contentDescription)?.toString().orEmpty()

    private fun label(node: SemanticsNode): String = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")
        ?: node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ").orEmpty()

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
        view.visibility != View.VISIBLE || view.height == 0 -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewRootForTest -> nodes(view).map { label(it) }.filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

package com.selverel.loreal.swatchbook

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.startup.InitializationProvider
import com.selverel.loreal.swatchbook.data.language.LanguageSetting
import com.selverel.loreal.swatchbook.data.local.database.InitParamsDatabase
import com.selverel.loreal.swatchbook.data.local.database.ShadeDatabase
import com.selverel.loreal.swatchbook.data.local.database.UserDatabase
import com.selverel.standin.server.StandInServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

/**
 * The host's part that Robolectric leaves out: it starts the backend stand-in, the content providers
 * and the services the app starts, launches the manifest's launcher activity, runs the main looper and
 * follows each activity the app opens. Each screen is reported with its visible texts and a screenshot.
 */
class AppHost(private val screenshots: File? = null) {

    class Screen(val activity: Activity, val texts: List<String>)

    val screens = mutableListOf<Screen>()
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    fun start() {
        // Each test is a fresh install: the view models' factory, the preferences cache and the databases are static
        // fields that would keep the previous test's Application and data; so are the translations and the init params.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
        ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null)
        ReflectionHelpers.setStaticField(ShadeDatabase::class.java, "INSTANCE", null)
        ReflectionHelpers.setStaticField(UserDatabase::class.java, "INSTANCE", null)
        ReflectionHelpers.setStaticField(InitParamsDatabase::class.java, "INSTANCE", null)
        ReflectionHelpers.setStaticField(LanguageSetting::class.java, "singleton", null)
        StandInServer.start(PORT)
        Robolectric.setupContentProvider(InitializationProvider::class.java)
    }

    fun stop() {
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        StandInServer.stop()
    }

    /** Launches the launcher activity, then follows the app for at most [seconds] of looper time. */
    fun launch(seconds: Long = 10): Screen {
        val app = RuntimeEnvironment.getApplication()
        open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        run(seconds)
        return screens.last()
    }

    /** Opens [intent] as the system would (a link through the manifest's filters), then runs [seconds]. */
    fun startActivity(intent: Intent, seconds: Long = 2): Screen {
        if (intent.component == null) {
            val info = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo
            intent.setClassName(info.packageName, info.name)
        }
        open(intent)
        run(seconds)
        return screens.last()
    }

    /** Opens [intent] as the system would (a link, a screen's own newIntent), then follows the app. */
    fun launch(intent: Intent, seconds: Long = 10): Screen {
        open(intent)
        run(seconds)
        return screens.last()
    }

    /** Takes the finished [activity] through pause, stop and destroy, as the system does after a back press. */
    fun close(activity: Activity) {
        controllers.first { it.get() === activity }.pause().stop().destroy()
    }

    /** Takes [activity] through stop and restart, as the system does when the screen over it closes. */
    fun restart(activity: Activity) {
        controllers.last { it.get() === activity }.pause().stop().restart().resume()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper and the started services; opens each started activity as it comes. */
    fun run(seconds: Long) {
        val app = RuntimeEnvironment.getApplication()
        repeat((seconds * 10).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            generateSequence { shadowOf(app).nextStartedService }.forEach { startService(it) }
            generateSequence { shadowOf(app).nextStartedActivity }.forEach { open(it) }
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Hands [intent] to the open [activity] as the system does for a singleTop screen on top (onNewIntent), then runs [seconds]. */
    fun newIntent(activity: Activity, intent: Intent, seconds: Long = 5) {
        controllers.last { it.get() === activity }.newIntent(intent)
        run(seconds)
    }

    /**
     * Takes the implicit intent the app started last off the started list and opens the activity of
     * the manifest that the package manager resolves it to, as the system would.
     */
    fun openImplicit(): Screen {
        val app = RuntimeEnvironment.getApplication()
        val intent = shadowOf(app).nextStartedActivity
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        open(Intent(intent).setClassName(target.packageName, target.name))
        return screens.last()
    }

    private fun startService(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Service>
        Robolectric.buildService(type, intent).create().startCommand(0, 1)
    }

    private fun open(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers.add(controller)
        shadowOf(Looper.getMainLooper()).idle()
        report(controller.get())
    }

    private fun report(activity: Activity) {
        val root = activity.window.decorView
        val screen = Screen(activity, visibleTexts(root))
        screens.add(screen)
        println("== ${activity.javaClass.simpleName}")
        screen.texts.forEach { println("   $it") }
        screenshots?.let { folder ->
            folder.mkdirs()
            val width = root.width.takeIf { it > 0 } ?: 1080
            val height = root.height.takeIf { it > 0 } ?: 1920
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(folder, "%02d-%s.png".format(screens.size, activity.javaClass.simpleName)).outputStream()
                .use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    /** Lays [root] (a decor view) out as a phone screen and taps the middle of the visible [word], as a finger would. */
    fun tap(root: View, word: String) {
        root.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val view = shown(root, word) ?: throw AssertionError("'$word' not in ${visibleTexts(root)}")
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val now = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, it, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun shown(view: View, word: String): View? = when {
        !view.isShown || view.width == 0 || view.height == 0 -> null
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shown(view.getChildAt(it), word) }
        view is TextView && view.text.toString() == word -> view
        else -> null
    }

    /** The texts a person sees now in [view] (an activity's or a dialog's decor view). */
    fun texts(view: View): List<String> = visibleTexts(view)

    companion object {
        fun visibleTexts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
            view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
            else -> emptyList()
        }

        /** The port of the setting server_base_url. */
        const val PORT = 8089
    }
}

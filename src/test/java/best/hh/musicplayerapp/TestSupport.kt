package best.hh.musicplayerapp

import android.content.SharedPreferences
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import best.hh.musicplayerapp.main.MainActivity
import best.hh.musicplayerapp.util.SharedHelper
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** Runs what the main looper holds. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * Starts the launcher activity as the launcher does and lets the splash run its course: the
 * splash's 500 ms wait runs on a test clock, advanced by [waitBeforeAd].
 */
fun launchApp(
    waitBeforeAd: (MainActivity, TestScheduler) -> Unit = { _, clock -> clock.advanceTimeBy(500, TimeUnit.MILLISECONDS) }
): MainActivity {
    clearPrefs()
    val clock = TestScheduler()
    RxJavaPlugins.setComputationSchedulerHandler { clock }
    try {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitBeforeAd(activity, clock)
        idle()
        return activity
    } finally {
        RxJavaPlugins.reset()
    }
}

/**
 * SharedHelper opens its preferences once a process, and Robolectric runs every test in one: this
 * empties them, so that each test starts as a fresh install.
 */
fun helperPrefs(): SharedPreferences {
    val delegate = SharedHelper::class.java.getDeclaredField("prefs\$delegate").apply { isAccessible = true }
    return (delegate.get(null) as Lazy<*>).value as SharedPreferences
}

fun clearPrefs() = helperPrefs().edit().clear().commit()

/** The screen now in the activity's container. */
val MainActivity.screen: Fragment
    get() = supportFragmentManager.findFragmentById(R.id.container)!!

/** A view of the screen on top: screens stack in the container, and the activity finds the lowest one's first. */
fun <T : View> MainActivity.onTop(id: Int): T = screen.requireView().findViewById<T>(id)!!

/** Takes the screen on top off and puts it back: its view is made again while the screen lives on. */
fun MainActivity.remakeScreenView() {
    val fragment = screen
    supportFragmentManager.beginTransaction().detach(fragment).commitNow()
    supportFragmentManager.beginTransaction().attach(fragment).commitNow()
    idle()
}

/** Taps a view and runs what the tap posted. */
fun View.tap() {
    performClick()
    idle()
}

/** Presses Back and runs what it posted. */
fun MainActivity.back() {
    onBackPressed()
    idle()
}

/** Lays the list out in a tall window, so that every row is bound, and gives row [index]. */
fun RecyclerView.row(index: Int): RecyclerView.ViewHolder {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 20000)
    return findViewHolderForAdapterPosition(index)!!
}

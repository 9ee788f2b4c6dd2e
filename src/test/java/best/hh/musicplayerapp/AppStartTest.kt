/*
 * Starts the app under Robolectric and checks both the splash timing and the seeding that
 * App.onCreate performs.
 */
package best.hh.musicplayerapp

import android.view.View
import best.hh.musicplayerapp.ad.InterstitialAdView
import best.hh.musicplayerapp.db.ContentDataDAO
import best.hh.musicplayerapp.router.ARouterFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun startFillsTheDatabaseAndHidesTheSplashAfterTheAd() {
        val activity = launchApp { started, clock ->
            clock.advanceTimeBy(499, TimeUnit.MILLISECONDS)
            idle()
            // At 499 ms the interstitial view must still be visible, and one millisecond later it
            // must be gone.
            assertEquals(View.VISIBLE, started.findViewById<View>(R.id.interstitialAdView).visibility)
            clock.advanceTimeBy(1, TimeUnit.MILLISECONDS)
        }
        assertEquals(View.GONE, activity.findViewById<InterstitialAdView>(R.id.interstitialAdView).visibility)
        assertTrue(activity.screen is ARouterFragment)
        val items = get<ContentDataDAO>(ContentDataDAO::class.java).getItems()
        // Counts each file's songs by its occurrences of the videoId key: n occurrences split the
        // text into n + 1 parts.
        val fileSongs = BuildConfig.JSON_ARRAY.sumOf { name ->
            activity.assets.open(name).bufferedReader().readText().split("\"videoId\"").size - 1
        }
        assertEquals(fileSongs, items.size)
        // Each file holds one singer, so the number of distinct singers equals the number of
        // files.
        assertEquals(BuildConfig.JSON_ARRAY.size, items.map { it.singer }.toSet().size)
    }
}

/*
 * Taps each of the five home buttons in turn. The test checks the screen each one opens and that
 * Back returns to the home router.
 */
package best.hh.musicplayerapp

import android.view.View
import best.hh.musicplayerapp.bookmark.VideoBookmarkFragment
import best.hh.musicplayerapp.extensions.argumentOrEmpty
import best.hh.musicplayerapp.musiccollection.MusicCollectionGridFragment
import best.hh.musicplayerapp.router.ARouterFragment
import best.hh.musicplayerapp.search.SearchFragment
import best.hh.musicplayerapp.song.SongFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeRoutesTest {
    @Test
    fun eachHomeButtonOpensItsScreenAndBackReturnsHome() {
        val activity = launchApp()
        val routes = listOf(
            R.id.firstButton to SongFragment::class.java,
            R.id.secondButton to MusicCollectionGridFragment::class.java,
            R.id.thirdButton to SongFragment::class.java,
            R.id.fourthButton to VideoBookmarkFragment::class.java,
            R.id.fifthButton to SearchFragment::class.java)
        val songFiles = mutableListOf<String>()
        for ((button, screen) in routes) {
            activity.findViewById<View>(button).tap()
            assertEquals(screen, activity.screen.javaClass)
            (activity.screen as? SongFragment)?.let { songFiles.add(it.argumentOrEmpty(SongFragment.SONG_FILE_KEY)) }
            activity.back()
            assertTrue(activity.screen is ARouterFragment)
        }
        // The first and third buttons both open SongFragment: the first with no song file
        // argument, read as empty, and the third with dolphin.json.
        assertEquals(listOf("", "dolphin.json"), songFiles)
    }
}

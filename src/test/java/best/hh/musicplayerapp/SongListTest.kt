/*
 * Opens the song lists from the home buttons and checks their rows, their check marks and their
 * bookmark icons. openSongs taps a button and requires the progress bar to be gone once the looper
 * has run, so the list it returns is fully loaded. Rows are read through row, which lays the list
 * out tall enough to bind every one.
 */
package best.hh.musicplayerapp

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import best.hh.musicplayerapp.main.MainActivity
import best.hh.musicplayerapp.song.SongFragment
import best.hh.musicplayerapp.song.YoutubeItemViewHolder
import best.hh.musicplayerapp.util.SharedHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SongListTest {
    private fun MainActivity.openSongs(button: Int): RecyclerView {
        findViewById<View>(button).tap()
        assertEquals(View.GONE, onTop<View>(R.id.llProgressBar).visibility)
        return onTop(R.id.recyclerView)
    }

    @Test
    fun firstRouteListsTheDatabaseAndThirdTheQueryFile() {
        val activity = launchApp()
        assertEquals(38, activity.openSongs(R.id.firstButton).adapter!!.itemCount)
        // A list whose view is made again shows its songs once.
        activity.remakeScreenView()
        // The count stays 38 rather than 76, so rebuilding the view does not add the songs again.
        assertEquals(38, activity.onTop<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        activity.back()
        val featured = activity.openSongs(R.id.thirdButton)
        val titles = (0 until featured.adapter!!.itemCount).map {
            (featured.row(it) as YoutubeItemViewHolder).title.text.toString()
        }
        // Compared as a set, so the order of the three featured titles does not matter.
        assertEquals(setOf("Station in the Rain", "Harbor Lights", "Paper Kite"), titles.toSet())
        activity.remakeScreenView()
        assertEquals(3, activity.onTop<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    @Test
    fun checkedSongsStayCheckedWhenRowsRebindAndTheListReopens() {
        val activity = launchApp()
        val list = activity.openSongs(R.id.firstButton)
        val first = list.row(0) as YoutubeItemViewHolder
        val firstId = (activity.screen as SongFragment).dataSource[0].videoId
        // Taps toggle the checkbox and call its change listener, as a user's click would.
        first.checkBox.tap()
        (list.row(1) as YoutubeItemViewHolder).checkBox.tap()
        // Laying the list out again must leave the first row checked.
        list.row(0)
        assertTrue(first.checkBox.isChecked())
        activity.back()
        val reopened = activity.openSongs(R.id.firstButton)
        val fragment = activity.screen as SongFragment
        // Rows are scanned by state, not position, so the test holds even if the reopened list
        // orders the songs differently. The selection must outlast the closed screen.
        val checked = (0 until fragment.dataSource.size()).filter { (reopened.row(it) as YoutubeItemViewHolder).checkBox.isChecked() }
        assertEquals(2, checked.size)
        assertTrue(checked.any { fragment.dataSource[it].videoId == firstId })
        // Unchecking takes the song out of the selection.
        (reopened.row(checked[0]) as YoutubeItemViewHolder).checkBox.tap()
        assertFalse(fragment.mainViewModel.isSelectedVideo(fragment.dataSource[checked[0]]))
    }

    @Test
    fun bookmarkIconAddsTheSongToPreferencesAndASecondTapRemovesIt() {
        val activity = launchApp()
        val list = activity.openSongs(R.id.firstButton)
        val row = list.row(0) as YoutubeItemViewHolder
        val videoId = (activity.screen as SongFragment).dataSource[0].videoId
        // Each tap toggles the bookmark in the preferences under the song's videoId. The row is
        // fetched again so the icon it was bound with can be read.
        row.videoBookmarkImageView.tap()
        assertTrue(SharedHelper.getBookmarkDTO().containsKey(videoId))
        assertEquals(R.drawable.icon_bookmarked, shadowDrawable(list.row(0) as YoutubeItemViewHolder))
        (list.row(0) as YoutubeItemViewHolder).videoBookmarkImageView.tap()
        assertFalse(SharedHelper.getBookmarkDTO().containsKey(videoId))
        assertEquals(R.drawable.icon_bookmark, shadowDrawable(list.row(0) as YoutubeItemViewHolder))
    }

    /**
     * Gives the drawable resource the icon was loaded from, so icons are compared by resource id.
     */
    private fun shadowDrawable(holder: YoutubeItemViewHolder) =
        org.robolectric.Shadows.shadowOf(holder.videoBookmarkImageView.drawable).createdFromResId
}

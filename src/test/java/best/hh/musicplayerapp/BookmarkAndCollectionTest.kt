/*
 * Uses the home buttons of a launched app to test the bookmark screen and the singer collections
 * end to end. Bookmarks are stored through SharedHelper, so the second test reads SharedHelper
 * directly to see a bookmark added and then removed.
 */
package best.hh.musicplayerapp

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import best.hh.musicplayerapp.bookmark.MusicCollectionViewHolder
import best.hh.musicplayerapp.musiccollection.MusicCollectionDetailListFragment
import best.hh.musicplayerapp.musiccollection.MusicCollectionGridFragment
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
class BookmarkAndCollectionTest {
    @Test
    fun bookmarksScreenShowsTheEmptyStateThenTheBookmarkedSongs() {
        val activity = launchApp()
        activity.findViewById<View>(R.id.fourthButton).tap()
        // With nothing bookmarked yet, the fourth button's screen shows its empty layout.
        assertEquals(View.VISIBLE, activity.onTop<View>(R.id.bookmarkEmptyLayout).visibility)
        activity.back()
        activity.findViewById<View>(R.id.firstButton).tap()
        val list = activity.onTop<RecyclerView>(R.id.recyclerView)
        // Kept so the titles of the song rows can be compared with the bookmark cells later.
        val songs = (activity.screen as SongFragment).dataSource
        (list.row(0) as YoutubeItemViewHolder).videoBookmarkImageView.tap()
        (list.row(1) as YoutubeItemViewHolder).videoBookmarkImageView.tap()
        // Back to home, so that the bookmark screen is opened anew and reads the two saved songs.
        activity.back()
        activity.findViewById<View>(R.id.fourthButton).tap()
        assertEquals(View.GONE, activity.onTop<View>(R.id.bookmarkEmptyLayout).visibility)
        val grid = activity.onTop<RecyclerView>(R.id.myBookmarkRecyclerView)
        // Taps on two rows give exactly two bookmarks.
        assertEquals(2, grid.adapter!!.itemCount)
        val titles = (0..1).map { grid.row(it).itemView.findViewById<TextView>(R.id.titleTextView).text.toString() }
        // Compared as sets, so the order of the cells does not matter.
        assertEquals(setOf(songs[0].title, songs[1].title), titles.toSet())
    }

    @Test
    fun collectionsShowOneCellASingerAndACellOpensItsSongs() {
        val activity = launchApp()
        activity.findViewById<View>(R.id.secondButton).tap()
        val grid = activity.screen as MusicCollectionGridFragment
        assertEquals(BuildConfig.JSON_ARRAY.size, grid.dataSource.size())
        // Screens whose view is made again show their rows once.
        activity.remakeScreenView()
        assertEquals(BuildConfig.JSON_ARRAY.size, grid.dataSource.size())
        // Looks up the Dolphin cell by singer rather than relying on its position.
        val dolphin = (0 until grid.dataSource.size()).first { grid.dataSource[it].songvideo.singer == "Dolphin" }
        val cell = activity.onTop<RecyclerView>(R.id.recyclerView).row(dolphin) as MusicCollectionViewHolder
        // The cell shows the singer's song count: 3 for Dolphin in the bundled files.
        assertEquals("3", cell.songCount.text.toString())
        cell.itemLayout.tap()

        val detail = activity.screen as MusicCollectionDetailListFragment
        // The detail screen's toolbar title is the tapped singer's name.
        assertEquals("Dolphin", activity.onTop<Toolbar>(R.id.toolbar).findViewById<TextView>(R.id.toolbar_title).text.toString())
        assertEquals(3, detail.dataSource.size())
        activity.remakeScreenView()
        assertEquals(3, detail.dataSource.size())
        val row = activity.onTop<RecyclerView>(R.id.recyclerView).row(0) as YoutubeItemViewHolder
        row.videoBookmarkImageView.tap()
        // The first tap bookmarks the first song by its videoId, and the second tap removes it
        // again.
        assertTrue(SharedHelper.getBookmarkDTO().containsKey(detail.dataSource[0].videoId))
        row.videoBookmarkImageView.tap()
        assertFalse(SharedHelper.getBookmarkDTO().containsKey(detail.dataSource[0].videoId))
        // The screen's own back button returns to the grid.
        activity.onTop<View>(R.id.btnBack).tap()
        assertTrue(activity.screen is MusicCollectionGridFragment)
    }
}

/*
 * Checks how the player's queue is built from the song list and from a singer collection, and
 * which queue row plays. queue reads the open PlayerFragment's data source, and highlighted picks
 * rows by their eeeeee background. webView searches the player view's children depth first for the
 * library's WebView. That lets the test signal readiness through its JavaScript bridge and read
 * the loaded URL.
 */
package best.hh.musicplayerapp

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import best.hh.musicplayerapp.main.MainActivity
import best.hh.musicplayerapp.musiccollection.MusicCollectionGridFragment
import best.hh.musicplayerapp.song.PlayerFragment
import best.hh.musicplayerapp.song.PlayerItemViewHolder
import best.hh.musicplayerapp.song.SongFragment
import best.hh.musicplayerapp.song.YoutubeItemViewHolder
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    private fun MainActivity.queue(): List<String> {
        val player = screen as PlayerFragment
        return (0 until player.dataSource.size()).map { player.dataSource[it].videoId }
    }

    /** The queue rows drawn grey, as the playing one is. */
    private fun MainActivity.highlighted(): List<Int> {
        val rows = onTop<RecyclerView>(R.id.playerRecyclerView)
        val grey = ContextCompat.getColor(this, R.color.eeeeee)
        return (0 until rows.adapter!!.itemCount).filter {
            ((rows.row(it) as PlayerItemViewHolder).item_layout.background as ColorDrawable).color == grey
        }
    }

    private fun webView(view: View): WebView? =
        view as? WebView ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }

    @Test
    fun checkedSongsAndTheTappedOneMakeTheQueueAndATappedRowPlays() {
        val activity = launchApp()
        activity.findViewById<View>(R.id.firstButton).tap()
        val list = activity.onTop<RecyclerView>(R.id.recyclerView)
        val songs = (activity.screen as SongFragment).dataSource
        (list.row(0) as YoutubeItemViewHolder).checkBox.tap()
        (list.row(1) as YoutubeItemViewHolder).checkBox.tap()
        list.row(2).itemView.tap()

        // Two songs were checked and a third tapped: the checked ones come in the order checked,
        // with the tapped song appended because it was not checked.
        assertEquals(listOf(songs[0], songs[1], songs[2]).map { it.videoId }, activity.queue())
        // Only the tapped song, at index 2, is highlighted.
        assertEquals(listOf(2), activity.highlighted())
        // The web player becomes ready: it is handed the playing song, then each tapped row's.
        val web = webView(activity.onTop(R.id.youtubePlayerView))!!
        (shadowOf(web).getJavascriptInterface("YouTubePlayerBridge") as YouTubePlayerBridge).sendReady()
        // Queued work runs before the loaded URL is read.
        idle()
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.contains(songs[2].videoId))
        // Tapping a queue row sets playingItem directly: the highlight moves to row 0 and the
        // player loads that row's video.
        activity.onTop<RecyclerView>(R.id.playerRecyclerView).row(0).itemView.tap()
        assertEquals(listOf(0), activity.highlighted())
        assertTrue(shadowOf(web).lastLoadedUrl.contains(songs[0].videoId))
        // Back from the player finds the song list as it was, not filled a second time.
        activity.back()
        assertEquals(38, activity.onTop<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    @Test
    fun aSongTappedInACollectionGetsTheCollectionAsItsQueue() {
        val activity = launchApp()
        activity.findViewById<View>(R.id.secondButton).tap()
        val grid = activity.screen as MusicCollectionGridFragment
        val dolphin = (0 until grid.dataSource.size()).first { grid.dataSource[it].songvideo.singer == "Dolphin" }
        activity.onTop<RecyclerView>(R.id.recyclerView).row(dolphin).itemView.tap()
        // Opens Dolphin's collection, then taps its second song.
        activity.onTop<RecyclerView>(R.id.recyclerView).row(1).itemView.tap()
        // playCollectionMusic uses the whole open collection as the queue, so all three songs
        // appear and the tapped one, index 1, is highlighted.
        assertEquals(listOf("dolphin001", "dolphin002", "dolphin003"), activity.queue())
        assertEquals(listOf(1), activity.highlighted())
        // Back leaves the collection with its 3 songs, and its back button the grid with one cell a singer.
        activity.back()
        assertEquals(3, activity.onTop<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        activity.onTop<View>(R.id.btnBack).tap()
        assertEquals(BuildConfig.JSON_ARRAY.size, activity.onTop<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }
}

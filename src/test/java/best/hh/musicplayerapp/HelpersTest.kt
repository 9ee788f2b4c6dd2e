/*
 * Checks the top-level helpers of the app package under Robolectric. The tests cover unit
 * conversion, the layout and colours chosen from the build's resources, and how ContentData.Item
 * is built from a database row.
 */
package best.hh.musicplayerapp

import android.content.res.Resources
import androidx.core.content.ContextCompat
import best.hh.musicplayerapp.data.ContentData
import best.hh.musicplayerapp.db.ContentDataEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun dpAndPxScaleByTheScreensXdpi() {
        // The context's xdpi is set before dpToPx and the system xdpi before pxToDp: 10 dp at 320
        // gives 20 px, and 30 px at 480 gives 10 dp.
        context.resources.displayMetrics.xdpi = 320f
        assertEquals(20, dpToPx(10, context))
        Resources.getSystem().displayMetrics.xdpi = 480f
        assertEquals(10, pxToDp(30))
    }

    @Test
    fun viewHolderAndColoursFollowTheBuildsResourceNames() {
        // Without a context item_songs comes back; with one, viewholder_a_item.
        assertEquals(R.layout.item_songs, setUpViewHolder(null))
        assertEquals(R.layout.viewholder_a_item, setUpViewHolder(context))
        val colorset = context.getString(R.string.colorset)
        // The build's colorset string selects the folk colours; a set with no matching colours,
        // such as rock, throws NotFoundException.
        assertEquals(ContextCompat.getColor(context, R.color.folk_text), getTextColor(colorset, context))
        assertEquals(ContextCompat.getColor(context, R.color.folk_bg), getBackgroundColor(colorset, context))
        assertEquals(ContextCompat.getColor(context, R.color.folk_light), getLightBackgroundColor(colorset, context))
        assertThrows(Resources.NotFoundException::class.java) { getTextColor("rock", context) }
    }

    @Test
    fun itemFromEntityJoinsSingerAndTitleAndVideoNameFallsBackToIt() {
        val entity = ContentDataEntity().apply { id = 7L; videoId = "v"; singer = "S"; title = "Song" }
        val item = ContentData.Item(entity)
        // The title joins singer and title with a hyphen; a null singer shows as the text null.
        assertEquals("S - Song", item.title)
        assertEquals(7L, item.id)
        assertEquals("S - Song", item.getVideoName())
        assertEquals("null - Song", ContentData.Item(entity.apply { singer = null }).title)
        // An empty name, or one containing lowercase null such as annulled, falls back to the
        // title; uppercase NULL is kept.
        for (empty in listOf("", "annulled")) {
            item.videoName = empty
            assertEquals("S - Song", item.getVideoName())
        }
        item.videoName = "NULL"
        assertEquals("NULL", item.getVideoName())
        // Twenty reads of viewCount must all lie within 0..89994.
        assertTrue((1..20).map { item.viewCount.toInt() }.all { it in 0..89994 })
    }
}

/*
 * Exercises every DAO query against an in-memory Room database, so each test instance starts with
 * an empty items table.
 */
package best.hh.musicplayerapp

import androidx.room.Room
import best.hh.musicplayerapp.db.AppDatabase
import best.hh.musicplayerapp.db.ContentDataEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ContentDataDAOTest {
    private val dao = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
        .allowMainThreadQueries().build().contentDataDAO()

    /**
     * Builds a row with only videoId, singer and a derived title; pkId and id stay null.
     */
    private fun song(videoId: String, singer: String?) = ContentDataEntity().apply {
        this.videoId = videoId
        this.singer = singer
        title = "t-$videoId"
    }

    @Test
    fun insertReadUpdateAndDeleteOnSQLite() {
        assertNull(dao.getAnyItem())
        dao.insert(listOf(song("a", "S"), song("b", "S"), song("c", null)))
        val items = dao.getItems()
        assertEquals(listOf("a", "b", "c"), items.map { it.videoId })
        // Room fills pkId on insert, while id, never set, stays null.
        assertTrue(items.all { it.pkId != null && it.id == null })
        assertNotNull(dao.getAnyItem())
        assertEquals(listOf("a", "b"), dao.getItemsBySinger("S").map { it.videoId })
        // singer = NULL is never true in SQL: a null singer matches nothing.
        assertTrue(dao.getItemsBySinger(null).isEmpty())

        // After update, matched by b's pkId, the row moves from singer S to singer T.
        val b = items[1].apply { title = "new"; singer = "T" }
        dao.update(b)
        assertEquals("new", dao.getItemsBySinger("T").single().title)
        // The same pkId again replaces the row.
        dao.insert(listOf(song("z", "T").apply { pkId = b.pkId }))
        // Row z takes b's pkId, so it replaces b and stands where b stood.
        assertEquals(listOf("a", "z", "c"), dao.getItems().map { it.videoId })

        dao.delete(items[0])
        // An entity whose pkId is null matches no row, so this delete changes nothing.
        dao.delete(ContentDataEntity())
        assertEquals(listOf("z", "c"), dao.getItems().map { it.videoId })
    }
}

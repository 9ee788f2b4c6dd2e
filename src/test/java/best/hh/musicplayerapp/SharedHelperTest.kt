/*
 * Checks the rules SharedHelper keeps in its preferences: the ad counter, the call counter that
 * clears the saved board list, the bookmark map, and the plain flags and settings. The preferences
 * are emptied before each test because the helper keeps one store for the whole process.
 */
package best.hh.musicplayerapp

import best.hh.musicplayerapp.data.BookmarkDTO
import best.hh.musicplayerapp.data.ContentData
import best.hh.musicplayerapp.util.SharedHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharedHelperTest {
    @Before
    fun freshInstall() {
        clearPrefs()
    }

    private fun song(videoId: String, title: String) = ContentData.Item().apply {
        this.videoId = videoId
        this.title = title
    }

    @Test
    fun canShowAdShowsTheFirstThenOneAdPerShowCountPlusTwoCalls() {
        // With 2, an ad comes every fourth call, starting with the first: calls 1 to 6 give true,
        // false, false, false, true, false.
        assertEquals(listOf(true, false, false, false, true, false), (1..6).map { SharedHelper.canShowAd(2) })
        // The counter now stands at 1; onDestroy starts it from zero again.
        SharedHelper.onDestroy()
        // Unlike a fresh install, the first call after the reset shows nothing; the ad comes on
        // the fourth.
        assertEquals(listOf(false, false, false, true), (1..4).map { SharedHelper.canShowAd(2) })
    }

    @Test
    fun theEleventhCallClearsTheSavedBoardListAndStoresZero() {
        // The list is written under its raw key and committed at once, so the test can see whether
        // the helper drops it.
        helperPrefs().edit().putString("board_list", "[1]").commit()
        repeat(10) { SharedHelper.plusCallCount() }
        assertEquals(10, SharedHelper.getPlusCallCount())
        assertTrue(helperPrefs().contains("board_list"))
        // Ten calls only count up; the eleventh sets the count back to zero and removes the list.
        SharedHelper.plusCallCount()
        assertEquals(0, SharedHelper.getPlusCallCount())
        assertFalse(helperPrefs().contains("board_list"))
    }

    @Test
    fun bookmarkingAgainReplacesTheEntryInPlaceAndRemovingWorksOnAnEmptyStore() {
        // Removing from an empty store must neither fail nor add an entry.
        SharedHelper.removeSongDTO(BookmarkDTO("video", songvideo = song("a", "A")))
        assertTrue(SharedHelper.getBookmarkDTO().isEmpty())
        SharedHelper.bookmarkSongDTO(song("a", "A"))
        SharedHelper.bookmarkSongDTO(song("b", "B"))
        // A second bookmark of id a keeps its place before b and takes the new title.
        SharedHelper.bookmarkSongDTO(song("a", "A2"))
        val bookmarks = SharedHelper.getBookmarkDTO()
        assertEquals(listOf("a", "b"), bookmarks.keys.toList())
        assertEquals("A2", bookmarks["a"]!!.songvideo.title)
        // Removal goes by the song's videoId: a different first argument and an empty title still
        // remove a.
        SharedHelper.removeSongDTO(BookmarkDTO("other", songvideo = song("a", "")))
        assertEquals(listOf("b"), SharedHelper.getBookmarkDTO().keys.toList())
    }

    @Test
    fun flagsCountersAndSettingsKeepTheirRules() {
        assertTrue(SharedHelper.isFirstLaunch() && SharedHelper.isFirstShowDialog())
        SharedHelper.setIsNotFirstLaunch()
        SharedHelper.setIsNotFirstShowDialog()
        assertFalse(SharedHelper.isFirstLaunch() || SharedHelper.isFirstShowDialog())
        SharedHelper.setNotificationCount(3)
        // The count read back is one above the value set: 3 gives 4.
        assertEquals(4, SharedHelper.getNotificationCount())
        SharedHelper.clearNotificationCount()
        assertEquals(0, SharedHelper.getNotificationCount())
        assertTrue(SharedHelper.getNotificationEnabled())
        SharedHelper.setNotificationEnabled(false)
        assertFalse(SharedHelper.getNotificationEnabled())
        // Report keys gather into a set rather than replacing each other.
        SharedHelper.setReportBoardKey("x")
        SharedHelper.setReportBoardKey("y")
        assertEquals(setOf("x", "y"), SharedHelper.getReportBoardKeys())
        assertEquals(0, SharedHelper.getZoneNumberIndex())
        SharedHelper.saveZone(5)
        assertEquals(5, SharedHelper.getZoneNumberIndex())
        assertTrue(SharedHelper.getSeeWeather())
        SharedHelper.setSeeWeather(false)
        assertFalse(SharedHelper.getSeeWeather())
    }
}

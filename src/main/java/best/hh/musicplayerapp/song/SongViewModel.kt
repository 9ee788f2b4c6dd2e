package best.hh.musicplayerapp.song

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import best.hh.musicplayerapp.data.BookmarkDTO
import best.hh.musicplayerapp.data.ContentData
import best.hh.musicplayerapp.util.JsonUtil
import best.hh.musicplayerapp.util.SharedHelper

class SongViewModel : ViewModel() {
    val songListLiveData = MutableLiveData<ArrayList<ContentData.Item>>()

    /** Reads a song file's JSON ({"contentList": [...]}) into songListLiveData. */
    fun loadSongList(json: String) {
        val contentData: ContentData = JsonUtil.getFromJson(json, ContentData::class.java)
        songListLiveData.value = contentData.contentList
    }

    /** Adds the song to the bookmarks, or removes it when its last bind found it bookmarked. */
    fun toggleBookmark(item: ContentData.Item) {
        if (item.isBookmarked) SharedHelper.removeSongDTO(BookmarkDTO("video", songvideo = item))
        else SharedHelper.bookmarkSongDTO(item)
    }
}

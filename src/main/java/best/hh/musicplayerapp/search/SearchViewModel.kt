package best.hh.musicplayerapp.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import best.hh.musicplayerapp.data.ContentData
import best.hh.musicplayerapp.db.ContentDataDAO

class SearchViewModel(private val contentDataDAO: ContentDataDAO) : ViewModel() {
    val searchedSongsData = MutableLiveData<ArrayList<ContentData.Item>>()
    private var songs: List<ContentData.Item> = emptyList()

    /** Shows every song of the database. */
    fun initSearch() {
        songs = contentDataDAO.getItems().map { ContentData.Item(it) }
        searchedSongsData.value = ArrayList(songs)
    }

    /** The songs whose title ("singer - title") holds the text, ignoring case. */
    fun search(text: String) {
        searchedSongsData.value = songs.filterTo(ArrayList()) { it.title.contains(text, ignoreCase = true) }
    }
}

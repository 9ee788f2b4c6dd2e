package best.hh.musicplayerapp.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import best.hh.musicplayerapp.data.BookmarkDTO
import best.hh.musicplayerapp.data.ContentData
import best.hh.musicplayerapp.db.ContentDataDAO
import best.hh.musicplayerapp.util.SharedHelper

class MainViewModel(private val contentDataDAO: ContentDataDAO) : ViewModel() {
    val allSongsFromDb: LiveData<ArrayList<ContentData.Item>> by lazy {
        MutableLiveData(songsFromDb())
    }

    /** Any value makes every open song list rebind its rows. */
    val notifyAllEvent = MutableLiveData<Boolean>()

    /** Checked songs by videoId, in the order they were checked. */
    private val selectedVideos = LinkedHashMap<String, ContentData.Item>()

    private val bookmarkData = MutableLiveData<List<BookmarkDTO>>()

    /** One cell a singer: one of the singer's songs, sameSingerSize its number of songs. */
    val musicCollections: LiveData<List<BookmarkDTO>> by lazy {
        MutableLiveData(songsFromDb().groupBy { it.singer }.map { (_, songs) ->
            songs[0].sameSingerSize = songs.size.toLong()
            BookmarkDTO("collection", songvideo = songs[0])
        })
    }
    val musicCollectionTitle = MutableLiveData<String>()
    val selectedMusicCollection = MutableLiveData<List<ContentData.Item>>()

    /** The player's queue and the song it plays. */
    val playList = MutableLiveData<List<ContentData.Item>>()
    val playingItem = MutableLiveData<ContentData.Item>()

    private fun songsFromDb() = contentDataDAO.getItems().mapTo(ArrayList()) { ContentData.Item(it) }

    fun setSelectedVideo(item: ContentData.Item, checked: Boolean) {
        if (checked) selectedVideos[item.videoId] = item else selectedVideos.remove(item.videoId)
        notifyAllEvent.value = true
    }

    fun isSelectedVideo(item: ContentData.Item): Boolean = selectedVideos.containsKey(item.videoId)

    fun getBookmarkData(): LiveData<List<BookmarkDTO>> = bookmarkData

    fun loadBookmark() {
        bookmarkData.value = ArrayList(SharedHelper.getBookmarkDTO().values)
    }

    fun openMusicCollection(singer: String) {
        musicCollectionTitle.value = singer
        selectedMusicCollection.value = contentDataDAO.getItemsBySinger(singer).map { ContentData.Item(it) }
    }

    /** Plays the item with the checked songs as the queue; the item joins them when not checked. */
    fun playMusic(item: ContentData.Item) {
        val queue = ArrayList(selectedVideos.values)
        if (queue.none { it.videoId == item.videoId }) queue.add(item)
        play(queue, item)
    }

    /** Plays the item with the open collection as the queue. */
    fun playCollectionMusic(item: ContentData.Item) {
        play(selectedMusicCollection.value ?: listOf(item), item)
    }

    private fun play(queue: List<ContentData.Item>, item: ContentData.Item) {
        playList.value = queue
        playingItem.value = item
    }
}

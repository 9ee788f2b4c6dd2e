package best.hh.musicplayerapp.song

import android.view.View
import best.hh.musicplayerapp.data.ContentData

// The listeners SongFragment gives each row it binds.

fun onChangeListener(fragment: SongFragment, item: ContentData.Item): (Boolean) -> Unit = { checked ->
    fragment.mainViewModel.setSelectedVideo(item, checked)
}

fun SongFragment.bookmarkClickListener(holder: YoutubeItemViewHolder, item: ContentData.Item, index: Int) =
    View.OnClickListener {
        if (item.isBookmarked) holder.removeBookmarkVideo(item) else holder.bookmarkVideo(item)
        holder.checkBookmark(item)
        dataSource.invalidateAt(index)
        // Other screens, the bookmarks screen among them, read the shared list again.
        mainViewModel.loadBookmark()
    }

fun itemClickListener(fragment: SongFragment, item: ContentData.Item) = View.OnClickListener {
    fragment.mainViewModel.playMusic(item)
}

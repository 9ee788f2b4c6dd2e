/*
 * Binds one bookmarked entry into a collection cell. Each bind first refreshes the entry's
 * bookmark flag from SharedHelper's stored map and sets the matching icon. It then loads a
 * center-cropped thumbnail with rounded corners, dims the play icon and renders the title as HTML.
 * Unlike BookmarkViewHolder, it shows no view count.
 */
package best.hh.musicplayerapp.bookmark

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import best.hh.musicplayerapp.R
import best.hh.musicplayerapp.data.BookmarkDTO
import best.hh.musicplayerapp.data.ContentData
import best.hh.musicplayerapp.extensions.html
import best.hh.musicplayerapp.util.SharedHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class MusicCollectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val thumbnails: ImageView = itemView.findViewById(R.id.thumbnails)
    val playImageView: ImageView = itemView.findViewById(R.id.playImageView)
    val titleTextView: TextView = itemView.findViewById(R.id.titleTextView)

    var videoBookmarkImageView: ImageView = itemView.findViewById(R.id.bookmarkImageView2)
    var songCount: TextView = itemView.findViewById(R.id.songCount)
    var itemLayout:ConstraintLayout = itemView.findViewById(R.id.featured_item)
    fun bind(position: Int, item: BookmarkDTO) {
        val options = RequestOptions()
            .transforms(CenterCrop(), RoundedCorners(10))
            .error(R.drawable.error)//에러시
        val songvideo = item.songvideo
        checkBookmark(songvideo)

        Glide.with(itemView.context).load(songvideo.thumbnails).apply(options).into(thumbnails)


        playImageView.alpha = 0.8f
        titleTextView.html(songvideo.title ?: "")
    }

    private fun checkBookmark(data: ContentData.Item) {
        // A key present in the stored bookmarks marks the item as bookmarked. The flag is written
        // onto the item itself, and the comparison with true below treats null as not bookmarked.
        data.isBookmarked = SharedHelper.getBookmarkDTO()[data.videoId] != null

        videoBookmarkImageView.setImageResource(
            if (data.isBookmarked == true) R.drawable.icon_bookmarked
            else R.drawable.icon_bookmark
        )
    }
}

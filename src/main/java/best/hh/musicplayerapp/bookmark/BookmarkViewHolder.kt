/*
 * Binds one bookmarked entry into a grid cell. Each bind recomputes the entry's bookmark flag from
 * SharedHelper's stored bookmarks, writes that flag back onto the item and picks the matching
 * icon. It then loads a rounded thumbnail, shows the view count with thousands separators and
 * renders the title as HTML.
 */
package best.hh.musicplayerapp.bookmark

import android.view.View
import android.widget.ImageView
import android.widget.TextView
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
import java.text.DecimalFormat

/**
 * [RecyclerView] 내 하나의 아이템을 정의합니다.
 */
class BookmarkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val thumbnails: ImageView = itemView.findViewById(R.id.thumbnails)
    val playImageView: ImageView = itemView.findViewById(R.id.playImageView)
    val titleTextView: TextView = itemView.findViewById(R.id.titleTextView)

    var videoBookmarkImageView: ImageView = itemView.findViewById(R.id.bookmarkImageView2)
    /**
     * Declared nullable, and every use goes through ?., so a layout without this id leaves the
     * count blank instead of crashing.
     */
    var viewCountTextView: TextView? = itemView.findViewById(R.id.viewCountTextView)

    fun bind(position: Int, item: BookmarkDTO) {
        // The image is center-cropped first, so the 10 px rounded corners fall on the cropped
        // edges.
        val options = RequestOptions()
            .transforms(CenterCrop(), RoundedCorners(10))
            .error(R.drawable.error)//에러시
        val songvideo = item.songvideo
        checkBookmark(songvideo)

        Glide.with(itemView.context).load(songvideo.thumbnails).apply(options).into(thumbnails)

        // For example, a view of "12345" becomes "再生 12,345". A value that toIntOrNull cannot
        // parse, such as "abc" or "3000000000" (beyond Int), becomes null, and
        // DecimalFormat.format throws on null, so the catch shows the raw string.
        try {
            val formatter = DecimalFormat("#,###")
            viewCountTextView?.text = "再生 ${formatter.format(songvideo.view.toIntOrNull())}"
        } catch (e: Exception) {
            viewCountTextView?.text = "再生 ${songvideo.view}"
        }
        playImageView.alpha = .8f
        // A null title is bound as an empty string.
        titleTextView.html(songvideo.title ?: "")
    }

    private fun checkBookmark(data: ContentData.Item) {
        // An entry counts as bookmarked exactly when its videoId is a key in the stored map. The
        // result is saved on the shared item, so other readers of it see the same state.
        data.isBookmarked = SharedHelper.getBookmarkDTO()[data.videoId] != null

        videoBookmarkImageView.setImageResource(
            if (data.isBookmarked == true) R.drawable.icon_bookmarked
            else R.drawable.icon_bookmark
        )
    }
}

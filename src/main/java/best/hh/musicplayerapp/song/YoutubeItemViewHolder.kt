/*
 * Binds one video item from ContentData into a list row, looking up the row's views once when the
 * holder is built. bind fills in the title, a rounded thumbnail, theme colours, a localized view
 * count, checkbox visibility and the bookmark icon. Bookmark state is read from and written to
 * SharedHelper's stored map, which is keyed by videoId.
 */
package best.hh.musicplayerapp.song

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import best.hh.musicplayerapp.R
import best.hh.musicplayerapp.data.BookmarkDTO
import best.hh.musicplayerapp.data.ContentData
import best.hh.musicplayerapp.extensions.html
import best.hh.musicplayerapp.getBackgroundColor
import best.hh.musicplayerapp.getLightBackgroundColor
import best.hh.musicplayerapp.getTextColor
import best.hh.musicplayerapp.util.SharedHelper

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import it.emperor.animatedcheckbox.AnimatedCheckBox

import java.text.DecimalFormat
import java.util.Locale

class YoutubeItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var thumbnailsImageView: ImageView
    var videoBookmarkImageView: ImageView
    var viewCountTextView: TextView
    var title: TextView
    var content_layout: LinearLayout
    var item_layout: ViewGroup
    val checkBox: AnimatedCheckBox

    init {
        thumbnailsImageView = itemView.findViewById(R.id.thumbnails)
        videoBookmarkImageView = itemView.findViewById(R.id.videoBookmarkImageView)
        viewCountTextView = itemView.findViewById(R.id.viewCountTextView)
        title = itemView.findViewById(R.id.titleTxt)
        content_layout = itemView.findViewById(R.id.content_layout)
        item_layout = itemView.findViewById(R.id.item_layout)
        checkBox = itemView.findViewById(R.id.animatedCheckbox)
    }

    /**
     * Every view is set on each call, since a recycled holder still shows the previous item's
     * state.
     */
    fun bind(index: Int, data: ContentData.Item, isShowCheckBox: Boolean) {
        // The thumbnail is centre-cropped first and then has its corners rounded with radius 10;
        // the error drawable shows if loading fails.
        val options = RequestOptions()
            .transforms(CenterCrop(), RoundedCorners(10))
            .error(R.drawable.error)


        // The title falls back to videoName when title counts as empty under isNullOrEmpty; if
        // both do, an empty string is shown.
        var titleData: String = ""
        if (!isNullOrEmpty(data.title)) {
            titleData = data.title
        } else if (!isNullOrEmpty(data.videoName)) {
            titleData = data.videoName
        }

        title.html(titleData)


        Glide.with(itemView.context).load(data.thumbnails).apply(options).into(thumbnailsImageView)


        title.setTextColor(getTextColor(itemView.context.getString(R.string.colorset), itemView.context))
        content_layout.setBackgroundColor(getLightBackgroundColor(itemView.context.getString(R.string.colorset), itemView.context))
        item_layout.setBackgroundColor(getBackgroundColor(itemView.context.getString(R.string.colorset), itemView.context))
        // Japanese locales get the Japanese label and all others the English one; the label goes
        // before the number.
        val text = if (Locale.getDefault().language == "ja") "再生 " else "views"
        try {
            val formatter = DecimalFormat("#,###")
            // Example: "1234567" gives "1,234,567". A non-numeric value, or one beyond Int range,
            // makes toIntOrNull return null, which DecimalFormat rejects with an exception, so the
            // catch shows the raw viewCount.
            val formattedNumber = formatter.format(data.viewCount.toIntOrNull())
            viewCountTextView.text = "$text $formattedNumber"
        } catch (e: Exception) {
            viewCountTextView.text = "$text ${data.viewCount}"
        }
        checkBox.visibility = if (isShowCheckBox) View.VISIBLE else View.GONE
        checkBookmark(data)
    }

    // Text containing "null" counts as empty as well
    fun isNullOrEmpty(value: String?): Boolean {
        return value == null || value.isEmpty() || value.contains("null")
    }

    /**
     * Only storage changes here and in removeBookmarkVideo; call checkBookmark afterwards to
     * refresh the icon and isBookmarked.
     */
    fun bookmarkVideo(videoItem: ContentData.Item) {
        SharedHelper.bookmarkSongDTO(videoItem)
    }


    fun removeBookmarkVideo(videoItem: ContentData.Item) {
        // Removal keys on videoItem.videoId alone, so the "video" type string does not affect
        // which entry is removed.
        SharedHelper.removeSongDTO(
            BookmarkDTO("video", songvideo = videoItem)
        )
    }


    fun checkBookmark(data: ContentData.Item) {
        // The whole stored bookmark map is parsed on each call, and the result is written back
        // onto the item.
        data.isBookmarked = SharedHelper.getBookmarkDTO()[data.videoId] != null
        videoBookmarkImageView.setImageResource(if (data.isBookmarked) R.drawable.icon_bookmarked else R.drawable.icon_bookmark)
    }
}

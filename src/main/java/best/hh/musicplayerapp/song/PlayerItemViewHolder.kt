/*
 * Binds one song or video entry to a row view. The constructor looks up the child views once, and
 * bind fills them from a ContentData.Item each time the row is reused. bind picks a display title,
 * loads the thumbnail with Glide, and sets the row background from the item's selection flag.
 */
package best.hh.musicplayerapp.song

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import best.hh.musicplayerapp.R
import best.hh.musicplayerapp.data.ContentData
import best.hh.musicplayerapp.extensions.html
import best.hh.musicplayerapp.util.Utils

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class PlayerItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

    var thumbnailsImageView: ImageView
    var videoBookmarkImageView: ImageView
    var title: TextView
    var item_layout: LinearLayout
    var content_layout: LinearLayout

    init {
        thumbnailsImageView = itemView.findViewById(R.id.thumbnails)
        videoBookmarkImageView = itemView.findViewById(R.id.videoBookmarkImageView)
        title = itemView.findViewById(R.id.titleTxt)
        item_layout = itemView.findViewById(R.id.item_layout)
        content_layout= itemView.findViewById(R.id.content_layout)
    }

    /**
     * Each call overwrites the title, thumbnail and background, so a recycled row keeps nothing
     * from its previous item.
     */
    fun bind(index: Int, data: ContentData.Item, isShowCheckBox: Boolean) {

        // Thumbnails are centre-cropped, then given corners rounded by 10 pixels; a failed load
        // shows the error drawable.
        val options = RequestOptions()
                .transforms(CenterCrop(), RoundedCorners(10))
                .error(R.drawable.error)

        // "singer - title", with the singer's name and separators stripped from the title
        val titleData = if(!Utils.isNullOrEmpty(data.title) && !Utils.isNullOrEmpty(data.singer))
            "${data.singer} - ${data.title.replace(data.singer.toString(), "").replace(" - ", "")}"
        else if(!Utils.isNullOrEmpty(data.videoName))
            data.videoName
        else
            ""
        title.html(titleData)
        Glide.with(itemView.context)
                .load(data.thumbnails)
                .apply(options)
                .into(thumbnailsImageView)

        val backgroundColorRes = if (data.isSelected)
            R.color.eeeeee
        else
            R.color.white
        item_layout.setBackgroundColor(ContextCompat.getColor(itemView.context, backgroundColorRes))
    }
}

/*
 * Plays the shared MainViewModel's playingItem in an embedded YouTube player and lists playList
 * below it. The YouTubePlayer exists only after onReady. A song chosen before then is loaded from
 * onReady, and any later song is loaded from the playingItem observer. Tapping a queue row sets
 * playingItem, which loads that video and rebinds every row so the highlight moves.
 */
package best.hh.musicplayerapp.song

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import best.hh.musicplayerapp.R
import best.hh.musicplayerapp.data.ContentData
import best.hh.musicplayerapp.main.BasePlayerFragment
import com.afollestad.recyclical.datasource.dataSourceTypedOf
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

/** The YouTube player with the queue under it; the playing row is highlighted. */
class PlayerFragment : BasePlayerFragment() {
    val dataSource = dataSourceTypedOf(ArrayList<ContentData.Item>())
    /**
     * Null until the web player reports ready; the observer skips loading while it is null.
     */
    private var youTubePlayer: YouTubePlayer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_player, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val playerView = view.findViewById<YouTubePlayerView>(R.id.youtubePlayerView)
        // Registering the view as an observer lets it follow this view's lifecycle events.
        viewLifecycleOwner.lifecycle.addObserver(playerView)
        playerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                this@PlayerFragment.youTubePlayer = youTubePlayer
                // Loads the song chosen before the player was ready; a null value means nothing
                // was chosen yet.
                mainViewModel.playingItem.value?.let { youTubePlayer.loadVideo(it.videoId, 0f) }
            }
        })

        view.findViewById<RecyclerView>(R.id.playerRecyclerView).setup {
            withDataSource(dataSource)
            withLayoutManager(LinearLayoutManager(context))
            withItem<ContentData.Item, PlayerItemViewHolder>(R.layout.item_player) {
                onBind(::PlayerItemViewHolder) { index, item ->
                    item.isSelected = item.videoId == mainViewModel.playingItem.value?.videoId
                    bind(index, item, false)
                    // Only changes playingItem; the observer below loads the video, and
                    // MainActivity finds the player already open.
                    itemView.setOnClickListener { mainViewModel.playingItem.value = item }
                }
            }
        }

        mainViewModel.playList.observe(viewLifecycleOwner) { queue ->
            dataSource.clear()
            dataSource.addAll(queue)
        }
        // Until the player is ready, onReady picks up the playing song.
        mainViewModel.playingItem.observe(viewLifecycleOwner) { item ->
            youTubePlayer?.loadVideo(item.videoId, 0f)
            // Rebinds every row so the old highlight clears and the new one appears.
            dataSource.invalidateAll()
        }
    }
}

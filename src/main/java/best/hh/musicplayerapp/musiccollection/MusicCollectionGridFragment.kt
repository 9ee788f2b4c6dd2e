/*
 * Shows the singer collections of the shared MainViewModel in a grid whose column count comes from
 * the songgridcount resource. musicCollections is built lazily once per view model, so a remade
 * view gets the same list again. The observer clears the data source before adding, which keeps
 * each cell from appearing twice. A tapped cell first has the view model load that singer's title
 * and songs, then adds MusicCollectionDetailListFragment over the grid, so the detail screen opens
 * on data already set.
 */
package best.hh.musicplayerapp.musiccollection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import best.hh.musicplayerapp.R
import best.hh.musicplayerapp.bookmark.MusicCollectionViewHolder
import best.hh.musicplayerapp.data.BookmarkDTO
import best.hh.musicplayerapp.extensions.addFragment
import best.hh.musicplayerapp.getLightBackgroundColor
import best.hh.musicplayerapp.main.BasePlayerFragment
import com.afollestad.recyclical.datasource.dataSourceTypedOf
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem

/** One cell a singer, with the singer's number of songs; a cell opens the singer's songs. */
class MusicCollectionGridFragment : BasePlayerFragment() {
    /**
     * A fragment field, so it outlives the view; the observer replaces its contents instead of
     * appending.
     */
    val dataSource = dataSourceTypedOf(ArrayList<BookmarkDTO>())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.layout_recyclerview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = view.context
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        // The background tint is looked up from the build's colorset string.
        recyclerView.setBackgroundColor(getLightBackgroundColor(getString(R.string.colorset), context))
        recyclerView.setup {
            withDataSource(dataSource)
            withLayoutManager(GridLayoutManager(context, resources.getInteger(R.integer.songgridcount)))
            withItem<BookmarkDTO, MusicCollectionViewHolder>(R.layout.item_music_collection) {
                onBind(::MusicCollectionViewHolder) { index, item ->
                    bind(index, item)
                    // sameSingerSize was set on the first song of each singer when
                    // musicCollections grouped the rows, for example 3 for a singer with three
                    // songs.
                    songCount.text = item.songvideo.sameSingerSize.toString()
                    itemLayout.setOnClickListener {
                        // Runs before the detail screen is added, so that screen starts with the
                        // tapped singer's data.
                        mainViewModel.openMusicCollection(item.songvideo.singer)
                        requireActivity().addFragment(fragment = MusicCollectionDetailListFragment())
                    }
                }
            }
        }
        mainViewModel.musicCollections.observe(viewLifecycleOwner) { collections ->
            dataSource.clear()
            dataSource.addAll(collections)
            // Hidden once the first list arrives, even if that list is empty.
            view.findViewById<View>(R.id.llProgressBar).visibility = View.GONE
        }
    }
}

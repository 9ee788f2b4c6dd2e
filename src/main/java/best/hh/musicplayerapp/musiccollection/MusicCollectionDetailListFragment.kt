/*
 * Shows a music collection's items as a list and keeps the list, toolbar title and row state in
 * step with the shared main view model. The view model's selected collection fills the data
 * source, its title feeds the toolbar, and a notify-all event rebinds every row. Each row sends
 * check changes to the main view model's selection, bookmark taps to the song view model and taps
 * to collection playback. Toolbar, title and list colors all come from helpers given the same
 * colorset string resource.
 */
package best.hh.musicplayerapp.musiccollection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import best.hh.musicplayerapp.R
import best.hh.musicplayerapp.data.ContentData
import best.hh.musicplayerapp.getBackgroundColor
import best.hh.musicplayerapp.getLightBackgroundColor
import best.hh.musicplayerapp.getTextColor
import best.hh.musicplayerapp.main.BasePlayerFragment
import best.hh.musicplayerapp.setUpViewHolder
import best.hh.musicplayerapp.song.SongViewModel
import best.hh.musicplayerapp.song.YoutubeItemViewHolder

import com.afollestad.recyclical.datasource.DataSource
import com.afollestad.recyclical.datasource.dataSourceTypedOf
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem

import org.koin.androidx.viewmodel.ext.android.viewModel

class MusicCollectionDetailListFragment: BasePlayerFragment() {
    private val songViewModel: SongViewModel by viewModel()
    /**
     * Starts empty and gets items only from the selected-collection observer below, so the list
     * stays blank until that LiveData emits.
     */
    val dataSource: DataSource<ContentData.Item> = dataSourceTypedOf(ArrayList<ContentData.Item>())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing false leaves attaching the inflated view to the fragment system.
        return inflater.inflate(R.layout.layout_music_collect_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so title updates stop once the view is destroyed and
        // requireView() in the callback finds a live view.
        mainViewModel.musicCollectionTitle.observe(viewLifecycleOwner, { title ->
            requireView().findViewById<TextView>(R.id.toolbar_title).text = title
        })

        val context = view.context
        requireView().findViewById<Toolbar>(R.id.toolbar)
            .setBackgroundColor(getLightBackgroundColor(context.getString(R.string.colorset),
                context))

        requireView().findViewById<TextView>(R.id.toolbar_title)
            .setTextColor(getTextColor(context.getString(R.string.colorset),
                context))

        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .setBackgroundColor(getBackgroundColor(context.getString(R.string.colorset),
                context))

        requireView().findViewById<ImageView>(R.id.btnBack).setOnClickListener {
            requireActivity().onBackPressed()
        }

        // Set up RecyclerView
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setup {
            withDataSource(dataSource)
            withLayoutManager(LinearLayoutManager(context))

            // Listeners are set again on every bind, so a recycled holder always acts on the item
            // it currently shows.
            withItem<ContentData.Item, YoutubeItemViewHolder>(setUpViewHolder(context)) {
                onBind(::YoutubeItemViewHolder) { index, item ->
                    bind(index, item, true)

                    checkBox.setOnChangeListener { checked ->
                        mainViewModel.setSelectedVideo(item, checked)
                    }
                    videoBookmarkImageView.setOnClickListener {
                        songViewModel.toggleBookmark(item)
                        // Rebinding the same row right away shows the toggled bookmark state
                        // without waiting for a list refresh.
                        bind(index, item, true)
                    }
                    // Recycled holders keep their old check state, so it is read back from the
                    // main view model on each bind.
                    checkBox.setChecked(mainViewModel.isSelectedVideo(item))
                    content_layout.setOnClickListener {
                        mainViewModel.playCollectionMusic(item)
                    }

                    itemView.setOnClickListener {
                        mainViewModel.playCollectionMusic(
                            item
                        )
                    }
                }
            }
        }

        // Rebinding all rows refreshes check and bookmark state that changed outside this list.
        mainViewModel.notifyAllEvent.observe(viewLifecycleOwner, { force ->
            dataSource.invalidateAll()
        })

        // Each emission replaces whatever the data source already holds.
        mainViewModel.selectedMusicCollection.observe(viewLifecycleOwner, { music ->
            dataSource.clear()
            dataSource.addAll(music)
        })
    }
}

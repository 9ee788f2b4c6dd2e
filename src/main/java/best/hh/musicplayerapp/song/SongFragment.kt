/*
 * Shows a shuffled grid of songs and keeps it in step with the shared view models. onViewCreated
 * first wires the RecyclerView to a typed data source, then observes one LiveData list. That list
 * holds every song from the database when no asset file name was passed, or the list songViewModel
 * parses from that JSON asset. Each emission replaces the data source's contents, and a
 * notifyAllEvent from mainViewModel rebinds every row.
 */
package best.hh.musicplayerapp.song

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import best.hh.musicplayerapp.R
import best.hh.musicplayerapp.data.ContentData
import best.hh.musicplayerapp.extensions.argumentOrEmpty
import best.hh.musicplayerapp.getLightBackgroundColor
import best.hh.musicplayerapp.main.BasePlayerFragment
import best.hh.musicplayerapp.setUpViewHolder
import best.hh.musicplayerapp.util.FileUtils

import com.afollestad.recyclical.datasource.DataSource
import com.afollestad.recyclical.datasource.dataSourceTypedOf
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem

import java.util.ArrayList

import org.koin.androidx.viewmodel.ext.android.viewModel

class SongFragment : BasePlayerFragment() {
    /**
     * The fragment holds this list and hands it to the RecyclerView setup; the observers below
     * only clear and refill it.
     */
    val dataSource = dataSourceTypedOf(ArrayList<ContentData.Item>())

    private val songViewModel: SongViewModel by viewModel<SongViewModel>()

    companion object {
        // Puts the file name in the arguments bundle under SONG_FILE_KEY, which onViewCreated
        // reads back to choose the data source.
        fun newInstance(songFileName: String) : SongFragment{
            val args = Bundle()
            args.putString(SONG_FILE_KEY, songFileName)
            val fragment = SongFragment()
            fragment.arguments = args
            return fragment
        }

        val SONG_FILE_KEY = "SONGFILENAME"

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_recyclerview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val gridCnt = resources.getInteger(R.integer.songgridcount)
        val youtubeLayoutManager = GridLayoutManager(context, gridCnt)
        // From here on, context means the view's context; the layout manager above used the
        // fragment's own.
        val context = view.context

        requireView().findViewById<RecyclerView>(R.id.recyclerView).setBackgroundColor(
            getLightBackgroundColor(getString(R.string.colorset), context)
        )

        requireView().findViewById<RecyclerView>(R.id.recyclerView).setup {
            withDataSource(dataSource)
            withLayoutManager(youtubeLayoutManager)

            withItem<ContentData.Item, YoutubeItemViewHolder>(setUpViewHolder(context)) {
                // The same handlers are set again on every bind because holders are reused for
                // other items.
                onBind(::YoutubeItemViewHolder) { index, item ->
                    bind(index, item, true)
                    checkBox.setOnChangeListener(onChangeListener(this@SongFragment,item))

                    videoBookmarkImageView.setOnClickListener(this@SongFragment.bookmarkClickListener(this,item, index))

                    // The checked state comes from mainViewModel's selection, not from the holder,
                    // so a reused row shows the current item's state.
                    checkBox.setChecked(this@SongFragment.mainViewModel.isSelectedVideo(item))

                    itemView.setOnClickListener(itemClickListener(this@SongFragment,item))
                }
            }
        }

        mainViewModel.notifyAllEvent.observe(viewLifecycleOwner, Observer {
            // Invalidating every item makes the list rebind its rows, so checkbox and selection
            // state refresh whenever this event fires.
            dataSource.invalidateAll()
        })

        val songFileName = argumentOrEmpty(SONG_FILE_KEY)

        // No song file given: show all songs from the database, otherwise load the list from the asset file
        if(songFileName == "") {
            mainViewModel.allSongsFromDb.observe(viewLifecycleOwner, Observer {
                    // The emitted list is shuffled in place, so the order changes with each
                    // emission; the progress bar is hidden only once a non-empty list arrives.
                    it.shuffle()
                    dataSource.clear()
                    dataSource.addAll(it)
                    if (it.size>0)
                        requireView().findViewById<View>(R.id.llProgressBar).visibility = View.GONE
            })
        } else {
            // The asset is read into a string on the main thread before the view model parses it;
            // a name not present among the assets makes open throw.
            val inputStream = requireActivity().assets.open(songFileName)
            var json: String = FileUtils.getJsonFromAsset(inputStream)
            songViewModel.loadSongList(json)
            songViewModel.songListLiveData.observe(viewLifecycleOwner, Observer {
                it.shuffle()
                dataSource.clear()
                dataSource.addAll(it)
                if (it.size>0)
                    requireView().findViewById<View>(R.id.llProgressBar).visibility = View.GONE
            })
        }
    }



}

/*
 * Runs a search screen. Each edit in etSearch sends the trimmed text to searchViewModel.search.
 * Results arrive through searchedSongsData, are shuffled and loaded into dataSource, and the
 * RecyclerView renders them with YoutubeItemViewHolder. Bookmark taps and
 * mainViewModel.notifyAllEvent re-bind rows, so their bookmark and selection state follow shared
 * state held in mainViewModel.
 */
package best.hh.musicplayerapp.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import best.hh.musicplayerapp.R
import best.hh.musicplayerapp.data.ContentData
import best.hh.musicplayerapp.getLightBackgroundColor
import best.hh.musicplayerapp.main.BasePlayerFragment
import best.hh.musicplayerapp.setUpViewHolder
import best.hh.musicplayerapp.song.YoutubeItemViewHolder
import com.afollestad.recyclical.datasource.DataSource
import com.afollestad.recyclical.datasource.dataSourceTypedOf
import com.afollestad.recyclical.itemdefinition.onChildViewClick
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.ArrayList
import java.util.Collections

class SearchFragment : BasePlayerFragment() {
    private val searchViewModel: SearchViewModel by viewModel()
    /**
     * Starts empty. The searchedSongsData observer clears and refills it on every emission, so it
     * only ever holds the latest result set.
     */
    val dataSource: DataSource<ContentData.Item> = dataSourceTypedOf<ContentData.Item>(arrayListOf())
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.fragment_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = view.context
        // The background colour is derived from the colorset string resource through
        // getLightBackgroundColor.
        requireView().findViewById<FrameLayout>(R.id.overalLayout).setBackgroundColor(getLightBackgroundColor(context.getString(R.string.colorset), context))
        requireView().findViewById<RecyclerView>(R.id.searchRecyclerView).setup {
            withDataSource(dataSource)
            withLayoutManager(LinearLayoutManager(context))
            withItem<ContentData.Item, YoutubeItemViewHolder>(setUpViewHolder(context)) {
                onBind(::YoutubeItemViewHolder) { index, item ->
                    bind(index, item, false)
                    // Bookmarking is toggled from the item's current isBookmarked flag. Then only
                    // this row is re-bound with invalidateAt(index), and mainViewModel reloads its
                    // bookmarks.
                    videoBookmarkImageView.setOnClickListener {
                        if(item.isBookmarked) removeBookmarkVideo(item) else bookmarkVideo(item)
                        checkBookmark(item)
                        dataSource.invalidateAt(index)
                        mainViewModel.loadBookmark()
                    }
                    // Set on every bind because holders are recycled. Otherwise a reused row would
                    // keep the previous item's checked state.
                    checkBox.setChecked(mainViewModel.isSelectedVideo(item))
                }
                // A tap anywhere on the row plays that item. The bookmark icon has its own
                // listener above.
                onChildViewClick(YoutubeItemViewHolder::itemView) { _, _ ->
                    mainViewModel.playMusic(item)
                }
            }
        }
        searchViewModel.searchedSongsData.observe(viewLifecycleOwner, Observer<ArrayList<ContentData.Item>> {
            // Clearing first means an empty result leaves no stale rows behind. In that case the
            // list is hidden and emptyResultView is shown instead.
            dataSource.clear()
            requireView().findViewById<RecyclerView>(R.id.searchRecyclerView).visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
            requireView().findViewById<TextView>(R.id.emptyResultView).visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            if(it.isEmpty()) return@Observer
            // Shuffles the emitted list in place, so the same query can appear in a different
            // order on each emission.
            Collections.shuffle(it)
            dataSource.addAll(it)
        })
        mainViewModel.notifyAllEvent.observe(viewLifecycleOwner, Observer {
            // Re-binds every visible row, so bookmark and checkbox state are refreshed after a
            // change signalled elsewhere.
            dataSource.invalidateAll()
        })
        requireView().findViewById<EditText>(R.id.etSearch).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) { }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Fires on every keystroke, including when the field becomes empty or holds only
                // spaces. In those cases search receives an empty string.
                searchViewModel.search(s.toString().trim())
            }

        })
        requireView().findViewById<ImageView>(R.id.btnBack).setOnClickListener { requireActivity().onBackPressed() }
        // Called after the observers and the text listener are registered.
        searchViewModel.initSearch()
    }
}

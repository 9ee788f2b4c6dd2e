/*
 * Shows the user's bookmarks in a two-column grid. onAttach asks mainViewModel to load bookmarks
 * before any view exists. onViewCreated wires the RecyclerView to dataSource and observes the
 * bookmark LiveData. Each emitted list replaces the grid's contents and toggles the empty-state
 * layout, so the list reaches the screen only through that observer.
 */
package best.hh.musicplayerapp.bookmark

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import best.hh.musicplayerapp.R
import best.hh.musicplayerapp.data.BookmarkDTO
import best.hh.musicplayerapp.getLightBackgroundColor
import best.hh.musicplayerapp.main.BasePlayerFragment
import com.afollestad.recyclical.datasource.dataSourceTypedOf
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import java.util.ArrayList

class VideoBookmarkFragment : BasePlayerFragment(){

    /**
     * Held by the fragment, so it outlives view recreation. Its contents are replaced in full on
     * every emission rather than merged.
     */
    val dataSource = dataSourceTypedOf<BookmarkDTO>(ArrayList())



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bookmark, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = view.context
        val totalLayout = requireView().findViewById<RelativeLayout>(R.id.totalLayout)
        totalLayout.setBackgroundColor(getLightBackgroundColor(context.getString(R.string.colorset), context))

        val myBookmarkRecyclerView = requireView().findViewById<RecyclerView>(R.id.myBookmarkRecyclerView)

        // recyclical inflates item_bookmark for each BookmarkDTO and binds it through a
        // BookmarkViewHolder, with two spans per row.
        myBookmarkRecyclerView.setup {
            withDataSource(dataSource)
            withLayoutManager(GridLayoutManager(context, 2))
            withItem<BookmarkDTO, BookmarkViewHolder>(R.layout.item_bookmark) {
                onBind(::BookmarkViewHolder) { index, item ->
                    bind(index, item)
                }
            }
        }

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, and
        // LiveData redelivers the latest list once the view is recreated. A null list is skipped,
        // which keeps the old contents. For example, an empty list clears the grid and shows the
        // empty layout, while three bookmarks hide it and fill three cells.
        mainViewModel.getBookmarkData().observe(viewLifecycleOwner, Observer { list ->
            list?.let { bookmarks ->
                dataSource.clear()

                val bookmarkEmptyLayout =
                    requireView().findViewById<LinearLayout>(R.id.bookmarkEmptyLayout)

                bookmarkEmptyLayout.visibility =
                    if (bookmarks.isEmpty()) View.VISIBLE else View.GONE
                dataSource.addAll(bookmarks)
            }
        })

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Loading starts here, before onViewCreated runs, and the result only reaches the grid
        // through the observer registered there.
        mainViewModel.loadBookmark()
    }

}

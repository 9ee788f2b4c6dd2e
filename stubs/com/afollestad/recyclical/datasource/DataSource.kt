/*
 * Stand-in for com.afollestad.recyclical's DataSource (not served on Maven Central): the rows of a
 * list, telling the adapter that shows them of every change. Written from the app's calls.
 */
package com.afollestad.recyclical.datasource

import androidx.recyclerview.widget.RecyclerView

class DataSource<IT : Any> internal constructor(private val items: MutableList<IT>) {
    private var adapter: RecyclerView.Adapter<*>? = null

    internal fun attach(adapter: RecyclerView.Adapter<*>) {
        this.adapter = adapter
    }

    fun size() = items.size

    operator fun get(index: Int): IT = items[index]

    fun clear() {
        items.clear()
        adapter?.notifyDataSetChanged()
    }

    fun addAll(newItems: Collection<IT>) {
        val start = items.size
        items.addAll(newItems)
        adapter?.notifyItemRangeInserted(start, newItems.size)
    }

    /** Rebinds every row. */
    fun invalidateAll() {
        adapter?.notifyDataSetChanged()
    }

    fun invalidateAt(index: Int) {
        adapter?.notifyItemChanged(index)
    }
}

fun <IT : Any> dataSourceTypedOf(items: List<IT>): DataSource<IT> = DataSource(items.toMutableList())

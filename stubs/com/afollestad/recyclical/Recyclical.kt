/*
 * Stand-in for com.afollestad.recyclical (not served on Maven Central): a small RecyclerView
 * adapter DSL with only the members this app calls - setup, withDataSource, withLayoutManager,
 * withItem and onBind. Written here from the app's calls.
 */
package com.afollestad.recyclical

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.datasource.DataSource

class RecyclicalSetup internal constructor(private val recyclerView: RecyclerView) {
    internal var source: DataSource<*>? = null
    internal val itemDefinitions = ArrayList<Pair<Class<*>, ItemDefinition<*, *>>>()

    fun withDataSource(dataSource: DataSource<*>) {
        source = dataSource
    }

    fun withLayoutManager(layoutManager: RecyclerView.LayoutManager) {
        recyclerView.layoutManager = layoutManager
    }

    fun addItemDefinition(itemClass: Class<*>, definition: ItemDefinition<*, *>) {
        itemDefinitions.add(itemClass to definition)
    }
}

/** One kind of row: its layout, how its view holder is made and what each bind does. */
class ItemDefinition<IT : Any, VH : RecyclerView.ViewHolder>(@LayoutRes internal val layoutRes: Int) {
    internal var creator: ((View) -> VH)? = null
    internal val binders = ArrayList<(VH, Int, IT) -> Unit>()

    fun onBind(viewHolderCreator: (View) -> VH, block: VH.(index: Int, item: IT) -> Unit) {
        creator = viewHolderCreator
        binders.add { holder, index, item -> holder.block(index, item) }
    }
}

fun RecyclerView.setup(block: RecyclicalSetup.() -> Unit) {
    val setup = RecyclicalSetup(this).apply(block)
    adapter = RecyclicalAdapter(checkNotNull(setup.source) { "withDataSource was not called" }, setup.itemDefinitions)
}

inline fun <reified IT : Any, VH : RecyclerView.ViewHolder> RecyclicalSetup.withItem(
    @LayoutRes layoutRes: Int,
    block: ItemDefinition<IT, VH>.() -> Unit
) {
    addItemDefinition(IT::class.java, ItemDefinition<IT, VH>(layoutRes).apply(block))
}

@Suppress("UNCHECKED_CAST")
internal class RecyclicalAdapter(
    private val dataSource: DataSource<*>,
    private val definitions: List<Pair<Class<*>, ItemDefinition<*, *>>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    init {
        dataSource.attach(this)
    }

    private fun viewTypeOf(item: Any) = definitions.indexOfFirst { it.first.isInstance(item) }

    override fun getItemCount() = dataSource.size()

    override fun getItemViewType(position: Int) = viewTypeOf(dataSource[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val definition = definitions[viewType].second as ItemDefinition<Any, RecyclerView.ViewHolder>
        val view = LayoutInflater.from(parent.context).inflate(definition.layoutRes, parent, false)
        return definition.creator!!(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = dataSource[position]
        val definition = definitions[viewTypeOf(item)].second as ItemDefinition<Any, RecyclerView.ViewHolder>
        definition.binders.forEach { it(holder, position, item) }
    }
}

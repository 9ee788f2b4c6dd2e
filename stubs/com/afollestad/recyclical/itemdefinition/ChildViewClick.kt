/*
 * Stand-in for com.afollestad.recyclical's onChildViewClick (not served on Maven Central): a click
 * listener on one view of each bound row, with the row's item in reach. Written from the app's calls.
 */
package com.afollestad.recyclical.itemdefinition

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.ItemDefinition

/** What a child view click sees: the item of the clicked row. */
class ClickedItem<IT : Any>(val item: IT)

fun <IT : Any, VH : RecyclerView.ViewHolder, VT : View> ItemDefinition<IT, VH>.onChildViewClick(
    view: (VH) -> VT,
    block: ClickedItem<IT>.(index: Int, view: VT) -> Unit
) {
    binders.add { holder, index, item ->
        val child = view(holder)
        child.setOnClickListener { ClickedItem(item).block(index, child) }
    }
}

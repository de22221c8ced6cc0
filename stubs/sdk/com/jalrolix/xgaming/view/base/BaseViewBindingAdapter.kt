// Stand-in for the xgaming SDK's view-binding list adapter (the SDK is served by no registry here):
// it keeps the items and the listener its rows report to.
package com.jalrolix.xgaming.view.base

import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewBindingAdapter<T, L, VH : BaseViewBindingViewHolder> : RecyclerView.Adapter<VH>() {
    private val items = ArrayList<T>()
    var listener: L? = null

    fun getItems(): List<T> = items

    fun updateItems(newItems: List<T>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun addItems(newItems: List<T>) {
        val start = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(start, newItems.size)
    }

    override fun getItemCount(): Int = items.size

    fun getItem(position: Int): T? = items.getOrNull(position)
}

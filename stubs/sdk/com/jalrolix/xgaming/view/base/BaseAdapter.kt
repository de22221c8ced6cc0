// Stand-in for the xgaming SDK's list adapter base (the SDK is served by no registry here): it
// keeps the items and shows each change of the whole list.
package com.jalrolix.xgaming.view.base

import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    private val items = ArrayList<T>()

    fun getItems(): List<T> = items

    fun updateItems(newItems: List<T>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size
}

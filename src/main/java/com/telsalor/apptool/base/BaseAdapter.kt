/*
 * Base RecyclerView adapter that owns a private mutable list and exposes it as a live read-only
 * view or a copied snapshot. Each edit method changes the list first and then sends the matching
 * notify calls. updateItems either runs a DiffUtil pass or does a full refresh, depending on
 * enableDiffUtil. Item identity and item ids both default to hashCode.
 */
package com.telsalor.apptool.base

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<Model, ViewHolder: RecyclerView.ViewHolder>: RecyclerView.Adapter<ViewHolder>() {
    /**
     * When false, updateItems swaps the list and calls notifyDataSetChanged instead of computing a
     * diff.
     */
    open var enableDiffUtil = true
    private var _items: MutableList<Model> = mutableListOf()

    /**
     * Equal hash codes count as the same item and two nulls match; DiffUtil compares contents only
     * for pairs that pass this check.
     */
    open fun areItemsTheSame(oldItem: Model?, newItem: Model?): Boolean {
        return oldItem?.hashCode() == newItem?.hashCode()
    }

    open fun areContentsTheSame(oldItem: Model?, newItem: Model?): Boolean {
        return oldItem == newItem
    }

    /**
     * A live view, so it reflects later edits, while allItems copies the list at the time of the
     * call.
     */
    val items: List<Model> get() = _items
    val allItems: List<Model> get() = _items.toList()
    open fun getItem(position: Int): Model? {
        return _items.getOrNull(position)
    }

    override fun getItemViewType(position: Int): Int {
        // Out-of-range positions yield ITEM_EMPTY because getItem returns null for them.
        return if (getItem(position) != null) ITEM_NORMAL else ITEM_EMPTY
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long {
        // RecyclerView uses these ids only when stable ids are enabled on the adapter.
        return getItem(position)?.hashCode()?.toLong() ?: RecyclerView.NO_ID
    }

    fun updateItems(newItems: List<Model>?) {
        // A null argument clears everything with a single range removal, whatever enableDiffUtil
        // is set to.
        if (newItems == null) {
            val oldSize = _items.size
            _items.clear()
            notifyItemRangeRemoved(0, oldSize)
            return
        }

        if (enableDiffUtil) {
            calculateAndDispatchDiff(_items, newItems)
        } else {
            val oldSize = _items.size
            _items.clear()

            // An empty new list with old items sends only a removal, and when both lists are empty
            // nothing is sent.
            if (newItems.isNotEmpty()) {
                _items.addAll(newItems)
                notifyDataSetChanged()
            } else if (oldSize > 0) {
                notifyItemRangeRemoved(0, oldSize)
            }
        }
    }

    fun addItem(item: Model) {
        _items.add(item)
        notifyItemInserted(_items.size - 1)
    }

    fun addItem(index: Int, item: Model) {
        val safeIndex = index.coerceIn(0, _items.size)
        _items.add(safeIndex, item)
        notifyItemInserted(safeIndex)
    }

    fun addItems(items: List<Model>?) {
        if (items.isNullOrEmpty()) return

        val oldSize = _items.size
        _items.addAll(items)
        notifyItemRangeInserted(oldSize, items.size)

        // Also rebinds up to the last three items before the insertion point: oldSize 5 gives
        // positions 2 to 4, oldSize 1 gives position 0, and oldSize 0 sends nothing.
        val start = 0.coerceAtLeast(oldSize - 3)
        val count = 3.coerceAtMost(oldSize)

        if (count > 0) {
            notifyItemRangeChanged(start, count)
        }
    }


    fun updateItem(position: Int, item: Model) {
        if (position in _items.indices) {
            _items[position] = item
            notifyItemChanged(position)
        }
    }

    fun removeItem(position: Int) {
        if (position in _items.indices) {
            _items.removeAt(position)
            notifyItemRemoved(position)
            // Rebinds every item after the gap, for example removing position 2 from six items
            // leaves five and refreshes positions 2 to 4.
            if (position < _items.size) {
                notifyItemRangeChanged(position, _items.size - position)
            }
        }
    }

    fun clear() {
        val oldSize = _items.size
        _items.clear()
        notifyItemRangeRemoved(0, oldSize)
    }

    /**
     * oldItems is _items itself, so the diff must be computed before the clear. The updates are
     * dispatched after the swap, when getItemCount already reports the new size. calculateDiff
     * runs on the calling thread.
     */
    private fun calculateAndDispatchDiff(oldItems: List<Model>, newItems: List<Model>) {
        val diffCallback = object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldItems.size
            override fun getNewListSize(): Int = newItems.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return this@BaseAdapter.areItemsTheSame(
                    oldItems[oldItemPosition],
                    newItems[newItemPosition]
                )
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return this@BaseAdapter.areContentsTheSame(
                    oldItems[oldItemPosition],
                    newItems[newItemPosition]
                )
            }
        }

        val diffResult = DiffUtil.calculateDiff(diffCallback)
        _items.clear()
        _items.addAll(newItems)
        diffResult.dispatchUpdatesTo(this)
    }

    fun setItems(newItems: java.util.ArrayList<Model>) {
        // Replaces the backing list with a copy of newItems and no notify call, so the caller
        // must refresh the view.
        this._items = ArrayList(newItems)
    }

    /**
     * Negative view-type values returned by getItemViewType.
     */
    companion object {
        const val ITEM_EMPTY = -1
        const val ITEM_NORMAL = -2
        const val ITEM_OTHER = -3
        const val ITEM_HEADER = -4
        const val ITEM_ADS = -5
    }

}

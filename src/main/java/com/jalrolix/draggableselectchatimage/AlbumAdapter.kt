/*
 * Feeds a list of albums into a RecyclerView, handing each row to AlbumViewHolder and reporting
 * row taps through albumClick. Callers set albumClick and call submit, and each submit redraws
 * every row.
 */
package com.jalrolix.draggableselectchatimage

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jalrolix.mocha.app.R
import com.jalrolix.mocha.ui.draggableselectchatimage.Album

class AlbumAdapter : RecyclerView.Adapter<AlbumViewHolder>() {
    var albumClick: ((Album) -> Unit)? = null
    var items: List<Album>? = null
    fun submit(albums: List<Album>) {
        items = albums
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder {
        val holder = AlbumViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.ms_item_album_select_chat, parent, false))
        holder.itemView.setOnClickListener {
            // The position is read at click time rather than captured at creation, because holders
            // are reused for other rows; NO_POSITION appears while a row is being removed.
            val position = holder.absoluteAdapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            albumClick?.invoke(items!![position])
        }
        return holder
    }

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        items?.get(position)?.let {
            holder.bindAlbum(it)
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }
}

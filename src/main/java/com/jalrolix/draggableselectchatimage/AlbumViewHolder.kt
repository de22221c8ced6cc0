/*
 * Fills one album row with the media count, the album name and a thumbnail taken from the album's
 * first media path.
 */
package com.jalrolix.draggableselectchatimage

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.jalrolix.mocha.app.R
import com.jalrolix.mocha.ui.draggableselectchatimage.Album

class AlbumViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val tvName: AppCompatTextView = view.findViewById(R.id.tvName)
    private val imgThumb: AppCompatImageView = view.findViewById(R.id.imgAlbum)
    private val tvCount: AppCompatTextView = view.findViewById(R.id.tvCount)
    fun bindAlbum(album: Album) {
        tvCount.text = album.listFileMedia.size.toString()
        tvName.text = album.name
        // Glide loads the first item's path, sized to the image view's current width and height,
        // and cross-fades it in.
        Glide.with(imgThumb)
                .load(album.listFileMedia.get(0).path)
                .override(imgThumb.width, imgThumb.height)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imgThumb)
    }
}

package com.jalrolix.mocha.ui.draggableselectchatimage

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jalrolix.draggableselectchatimage.ImageSelectViewHolder
import com.jalrolix.mocha.app.R

/** The picker's grid of media files; a tap hands the file to the item click. */
class ImageAdapter(private val recyclerView: RecyclerView) : RecyclerView.Adapter<ImageSelectViewHolder>() {
    private var itemClick: ((FileMedia) -> Unit)? = null
    private var listImage: List<FileMedia> = emptyList()
    /** Whether a tapped file's pick may change (the host's limit); every tap counts while unset. */
    var canPick: ((FileMedia) -> Boolean)? = null

    fun setItemClick(click: (FileMedia) -> Unit) {
        itemClick = click
    }

    fun setListImage(list: List<FileMedia>) {
        listImage = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageSelectViewHolder {
        val holder = ImageSelectViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.ms_item_image_select_chat, parent, false), recyclerView)
        holder.itemView.setOnClickListener {
            val position = holder.absoluteAdapterPosition
            if (position != RecyclerView.NO_POSITION && canPick?.invoke(listImage[position]) != false) {
                itemClick?.invoke(listImage[position])
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: ImageSelectViewHolder, position: Int) {
        holder.bindObject(listImage[position])
    }

    override fun getItemCount(): Int = listImage.size
}

/*
 * Shows one media tile in the picker grid: a thumbnail, a duration label for type 3 items and a
 * selection index badge. bindObject stores the FileMedia and draws the whole tile.
 * updateSelectChange redraws only the selection state from that stored object, so it must be
 * called after bindObject.
 */
package com.jalrolix.draggableselectchatimage

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalrolix.mocha.app.R
import com.jalrolix.mocha.ui.draggableselectchatimage.FileMedia

class ImageSelectViewHolder(view: View, private val recyclerView: RecyclerView) : RecyclerView.ViewHolder(view) {

    private val tvDuration: AppCompatTextView = view.findViewById(R.id.tvDuration)
    private val txtIndex: AppCompatTextView = view.findViewById(R.id.txtIndex)
    private val image: AppCompatImageView = view.findViewById(per.wsj.library.R.id.image)
    private lateinit var data: FileMedia
    fun bindObject(it: FileMedia) {
        data = it
        // type 3 is a video item
        tvDuration.visibility = if (it.type == 3) View.VISIBLE else View.GONE
        if (it.type == 3) {
            tvDuration.text = it.timeDuration
        }
        txtIndex.visibility = if (it.isSelect) View.VISIBLE else View.GONE
        txtIndex.text = it.indexSelect.toString()
        image.isSelected = it.isSelect
        // A failed item clears the view, so a recycled tile does not keep the previous item's
        // thumbnail.
        if (it.isLoadFailure) {
            Glide.with(recyclerView).clear(image)
        } else {
            Glide.with(recyclerView)
                    .load(it.path)
                    .override(image.width, image.height)
                    .into(image)
        }
    }

    fun updateSelectChange() {
        image.isSelected = data.isSelect
        if (data.isSelect) {
            txtIndex.visibility = View.VISIBLE
            txtIndex.text = data.indexSelect.toString()
        } else {
            txtIndex.visibility = View.GONE
        }
    }
}

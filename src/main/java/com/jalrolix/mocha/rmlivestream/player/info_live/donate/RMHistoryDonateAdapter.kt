/*
 * Shows donation history entries in a RecyclerView, with gift donations and star purchases laid
 * out differently. setList replaces the backing list and redraws every row. onCreateViewHolder
 * inflates one binding per row, and onBindViewHolder passes the entry at that position to the
 * holder's bindData. bindData sets both text and visibility for each view on every bind.
 */
package com.jalrolix.mocha.rmlivestream.player.info_live.donate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalrolix.mocha.app.R
import com.jalrolix.mocha.app.databinding.RmItemHistoryDonateBinding
import com.jalrolix.mocha.rmlivestream.RmUtils
import com.jalrolix.mocha.rmlivestream.model.RmHistoryDonate
import com.jalrolix.mocha.util.Utilities

class RMHistoryDonateAdapter(private val context: Context) :
    RecyclerView.Adapter<RMHistoryDonateAdapter.RmHistoryDonateHolder>() {
    /**
     * setList replaces this reference with the caller's list rather than copying it.
     */
    private var list = ArrayList<RmHistoryDonate>()

    fun setList(list: ArrayList<RmHistoryDonate>) {
        this.list = list
        // Later changes to the caller's list only show after another notify call.
        notifyDataSetChanged()
    }

    class RmHistoryDonateHolder(val context: Context, val binding: RmItemHistoryDonateBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindData(rmHistoryDonate: RmHistoryDonate) {
            // The amount is converted to Int before shortening, and the same text is prefixed with
            // "-" for gifts or "+" for purchases.
            val amount = Utilities.shortenLongNumber(rmHistoryDonate.amountStar.toInt())
            when (rmHistoryDonate.type) {
                // Type 1 is a gift donated to a channel; anything else is a star purchase
                1 -> {
                    binding.apply {
                        tvTitle.text = rmHistoryDonate.giftName
                        tvNumDonate.text = "-$amount"
                        // Each branch sets the visibility of every view it touches because holders
                        // are recycled, so a gift row reusing a purchase row still needs tvDesc
                        // shown again.
                        tvDesc.visibility = View.VISIBLE
                        tvDesc.text =
                            context.getString(R.string.rm_go_to) + " ${
                                RmUtils.getInstance()
                                    .truncateText(rmHistoryDonate.nameChannel, 30)
                            }"
                        ivAvatar.visibility = View.VISIBLE
                        lineBuyStar.visibility = View.GONE
                        Glide.with(context).load(rmHistoryDonate.giftImage)
                            .placeholder(R.drawable.bg_place_holder)
                            .into(ivAvatar)
                    }
                }

                else -> {
                    binding.apply {
                        // INVISIBLE keeps the avatar's space in the layout, while GONE would
                        // remove it.
                        ivAvatar.visibility = View.INVISIBLE
                        lineBuyStar.visibility = View.VISIBLE
                        tvTitle.text = context.getString(R.string.rm_buy_star)
                        tvDesc.visibility = View.GONE
                        tvNumDonate.text = "+$amount"
                    }
                }
            }
            // An empty createdAt hides the time view, and any other value is shown as is.
            if (rmHistoryDonate.createdAt != "") {
                binding.tvTime.visibility = View.VISIBLE
                binding.tvTime.text = rmHistoryDonate.createdAt.toString()
            } else {
                binding.tvTime.visibility = View.GONE
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RmHistoryDonateHolder {
        val binding = RmItemHistoryDonateBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return RmHistoryDonateHolder(context, binding)
    }

    override fun onBindViewHolder(holder: RmHistoryDonateHolder, position: Int) {
        // RecyclerView only passes positions from 0 until getItemCount.
        holder.bindData(list[position])
    }

    override fun getItemCount(): Int = list.size
}

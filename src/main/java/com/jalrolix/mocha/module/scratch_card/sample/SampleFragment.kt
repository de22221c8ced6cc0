/*
 * The sample type, 0 to 2, is both the index into three parallel arrays of titles, pictures and
 * captions and the pager page to open on. Each page builds its own one-row list whose row layout
 * depends on the type, and both row layouts are read through the ids img and title.
 */
package com.jalrolix.mocha.module.scratch_card.sample

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrolix.mocha.app.R
import com.jalrolix.mocha.app.databinding.FragmentSampleElementBinding
import com.jalrolix.mocha.app.databinding.FragmentSampleScratchCartBinding
import com.jalrolix.mocha.app.databinding.ItemPhotoTakenSampleBinding
import com.jalrolix.mocha.app.databinding.ItemSerialSampleBinding
import com.jalrolix.xgaming.utils.gone

/**
 * A sample of what the claim form asks for: 0 the serial, 1 the damage reason, 2 the card's
 * photo. Each is a page of pager2, and the screen opens at the page of the type given. Back
 * closes it.
 */
class SampleFragment : Fragment() {
    companion object {
        /**
         * These three arrays must keep the same length and order: TITLES sets the page count, and
         * the same index picks a page's picture and caption.
         */
        private val TITLES = intArrayOf(R.string.sample_serial, R.string.sample_reason, R.string.sample_image)
        private val PICTURES = intArrayOf(R.drawable.sc_sample_serial, R.drawable.sc_sample_reason, R.drawable.sc_sample_image)
        private val CAPTIONS = intArrayOf(R.string.qr_title_dialog, R.string.sc_title_damage_reason, R.string.sc_title_take_damage)

        /**
         * type must be 0, 1 or 2; any other value fails as an index into TITLES when the view is
         * created.
         */
        fun newInstance(type: Int) = SampleFragment().apply {
            arguments = Bundle().apply { putInt("type", type) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSampleScratchCartBinding.inflate(inflater, container, false)
        binding.toolbar.tvTitle.setText(TITLES[requireArguments().getInt("type")])
        // The shared toolbar's tabs have no use here.
        binding.toolbar.tabLayout.gone()
        // Closing pops this fragment's transaction off the parent's back stack.
        binding.toolbar.icBack.setOnClickListener { parentFragmentManager.popBackStack() }
        // Clickable so touches do not fall through to the views beneath.
        binding.root.isClickable = true
        binding.pager2.adapter = PageAdapter()
        // false skips the scroll animation, so the screen opens straight on the chosen sample; the
        // adapter must already be set.
        binding.pager2.setCurrentItem(requireArguments().getInt("type"), false)
        return binding.root
    }

    /** One page a sample: its title over a list that holds the sample's row. */
    private class PageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = TITLES.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(FragmentSampleElementBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val page = FragmentSampleElementBinding.bind(holder.itemView)
            page.title.setText(TITLES[position])
            page.rv.layoutManager = LinearLayoutManager(holder.itemView.context)
            // A new RowAdapter on each bind, keyed by the page's position, so a recycled page
            // shows its new sample.
            page.rv.adapter = RowAdapter(position)
        }
    }

    /** The sample's one row: the serial's own row, or a photo row for the reason and the card's photo. */
    private class RowAdapter(private val type: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Each sample has exactly one row.
         */
        override fun getItemCount() = 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // viewType is not used; the adapter's fixed type picks the layout, the serial's own
            // for 0 and the photo row for 1 and 2.
            val row = if (type == 0) ItemSerialSampleBinding.inflate(inflater, parent, false).root
            else ItemPhotoTakenSampleBinding.inflate(inflater, parent, false).root
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Both row layouts must hold views with these ids.
            holder.itemView.findViewById<ImageView>(R.id.img).setImageResource(PICTURES[type])
            holder.itemView.findViewById<TextView>(R.id.title).setText(CAPTIONS[type])
        }
    }
}

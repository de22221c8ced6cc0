/*
 * Shows a horizontal strip of tiles for one section, built from a list of untyped objects.
 * SectionListDataAdapter receives the list and the item listener, and its own binding runs before
 * each tile is filled. Each holder keeps the object it last bound. Its single click handler,
 * created in the constructor, reports that object together with the adapter's current type.
 */
package com.jalrolix.mocha.module.keeng.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.app.databinding.ItemArtistHomeBinding;
import com.jalrolix.mocha.module.keeng.interfaces.AbsInterface;
import com.jalrolix.mocha.module.keeng.model.AllModel;
import com.jalrolix.mocha.module.keeng.model.Topic;
import com.jalrolix.mocha.module.keeng.utils.ImageBusiness;
import com.jalrolix.mocha.module.newdetails.view.BaseViewHolder;

import java.util.List;

public class ItemHorizontalAdapter extends SectionListDataAdapter<Object> {
    /**
     * Sent with every click and 0 until setType runs. It is read when a tile is tapped, so a
     * change also applies to holders that already exist.
     */
    private int type;

    public ItemHorizontalAdapter(Context context, List<Object> sectionList, AbsInterface.OnItemListener listener) {
        super(context, sectionList, listener);
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, which the cast in onBindViewHolder depends on.
        return new ItemHorizontalViewHolder(ItemArtistHomeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holderParent, final int position) {
        super.onBindViewHolder(holderParent, position);
        ItemHorizontalViewHolder holder = (ItemHorizontalViewHolder) holderParent;
        holder.bindData(getItem(position), position);
    }
    public void setType(int type) {
        this.type = type;
    }


    public class ItemHorizontalViewHolder extends BaseViewHolder {
        /**
         * Replaced on each bind, so a recycled holder reports the item it now shows and not the
         * first one it held.
         */
        private Object item;
        private ItemArtistHomeBinding viewBinding;

        public ItemHorizontalViewHolder(ItemArtistHomeBinding viewBinding) {
            super(viewBinding.getRoot());
            this.viewBinding = viewBinding;

            // Registered once per holder, and item and type are read at tap time rather than when
            // the holder is built.
            viewBinding.getRoot().setOnClickListener(v -> {
                onClick.onClickItemNew(item,type);
            });
        }

        public void bindData(Object item_, int position) {
            // Stored even when no branch below matches, so an object of another class keeps the
            // old visuals while clicks report the new object.
            item = item_;
            if (item instanceof Topic) {
                viewBinding.tvSeelAll.setVisibility(View.GONE);
                viewBinding.title.setVisibility(View.VISIBLE);
                viewBinding.title.setText(((Topic) item).getName());
                ImageBusiness.setAvatarSingerHome(((Topic) item).getAvatar(), viewBinding.img, position);
            } else if (item instanceof AllModel) {
                viewBinding.tvSeelAll.setVisibility(View.GONE);
                viewBinding.title.setVisibility(View.VISIBLE);
                viewBinding.title.setText(((AllModel) item).getName());
                ImageBusiness.setAvatarSingerHome(((AllModel) item).getImage(), viewBinding.img, position);
            } else if (item == null) {
                // null item is the "see all" tile
                viewBinding.tvSeelAll.setVisibility(View.VISIBLE);
                // Cancels any pending image load on this view, so a late avatar from an earlier
                // bind cannot overwrite the see-all drawable.
                Glide.with(viewBinding.img.getContext()).clear(viewBinding.img);
                viewBinding.img.setImageResource(R.drawable.ic_view_all_album);
                viewBinding.title.setVisibility(View.GONE);
            }

        }


    }
}

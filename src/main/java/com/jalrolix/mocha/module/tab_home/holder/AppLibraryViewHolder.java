/*
 * Shows a section of feature or game-app shortcuts in a five-column grid. The inner adapter picks
 * a view type per entry: ItemMoreHome and GameAppModel get a single-icon ItemFeatureViewHolder,
 * and every other entry gets ItemMoreViewHolder, which shows up to four preview icons and a count.
 * bindData takes the list from the ItemHomeSelfCareModel inside a HomeSCModel, which also supplies
 * the title, or from HomeModel.datas. Clicks from both inner holders go to the shared
 * SingleItemCallback. Holders read type when they are created, so setType must be called before
 * the grid inflates its items.
 */
package com.jalrolix.mocha.module.tab_home.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.app.databinding.ItemGameZoneHomeBinding;
import com.jalrolix.mocha.listeners.SingleItemCallback;
import com.jalrolix.mocha.model.home.ItemMoreHome;
import com.jalrolix.mocha.module.gamezone.model.GameAppModel;
import com.jalrolix.mocha.module.selfcare.model.HomeSCModel;
import com.jalrolix.mocha.module.selfcare.model.ItemHomeSelfCareModel;
import com.jalrolix.mocha.module.tab_home.model.GameAppModelWrapper;
import com.jalrolix.mocha.module.tab_home.model.HomeModel;
import com.jalrolix.mocha.module.tab_home.model.ItemMoreWrapper;
import com.jalrolix.mocha.module.tab_home.utils.ImageBusiness;
import com.jalrolix.mocha.util.Utilities;

public class AppLibraryViewHolder extends BaseAdapter.ViewHolder {

    private ItemGameZoneHomeBinding binding;
    private BaseAdapter<BaseAdapter.ViewHolder, Object> adapter;
    private SingleItemCallback<Object> callback;
    /**
     * Icon style read in onCreateViewHolder: 1 or 2 makes icons circular, and 1 also adds
     * elevation. Any other value keeps the shape from the layout.
     */
    private int type;
    private boolean isGameZone;

    public AppLibraryViewHolder(BaseSlidingFragmentActivity activity, ItemGameZoneHomeBinding binding, SingleItemCallback<Object> callback) {
        super(binding.getRoot());
        this.callback = callback;
        this.binding = binding;
        RecyclerView rv = binding.rv;

        Utilities.disableAnimationRecyclerView(rv);
        // Five columns per row, filled top to bottom.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(rv.getContext(), 5, RecyclerView.VERTICAL, false);
        rv.setLayoutManager(gridLayoutManager);
        // With nested scrolling off, scroll gestures are handled by the enclosing feed instead of
        // this grid.
        rv.setNestedScrollingEnabled(false);
        adapter = new BaseAdapter<BaseAdapter.ViewHolder, Object>(activity) {
            @Override
            public int getItemViewType(int position) {
                Object object = getItem(position);
                // Type 0 is a single shortcut and type 1 is a summary tile. ItemMoreViewHolder
                // casts type-1 entries to ItemMoreWrapper, or otherwise to GameAppModelWrapper.
                if (object instanceof ItemMoreHome || object instanceof GameAppModel) {
                    return 0;
                } else {
                    return 1;
                }
            }

            @NonNull
            @Override
            public BaseAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                if (viewType == 0) {
                    View v = layoutInflater.inflate(R.layout.item_feature_home_new_v3, parent, false);
                    // type is read only at creation, so a later setType affects only newly created
                    // holders. Recycled holders keep the shape they were given.
                    if (AppLibraryViewHolder.this.type == 1 || AppLibraryViewHolder.this.type == 2) {
                        ShapeableImageView ic = v.findViewById(R.id.ic);
                        // A RelativeCornerSize of 0.5 gives a corner radius of half the icon size,
                        // which turns a square icon into a circle.
                        ic.setShapeAppearanceModel(ShapeAppearanceModel.builder().setAllCornerSizes(new RelativeCornerSize(0.5f)).build());
                        if (AppLibraryViewHolder.this.type == 1) {
                            ViewCompat.setElevation(ic, 8);
                        }
                        // A non-grid layout gets a fixed 68dp item width with 4dp side margins and
                        // icon margins on three sides. In the grid, the column sets the width and
                        // only the icon's side margins are set.
                        if (!(binding.rv.getLayoutManager() instanceof GridLayoutManager)) {
                            v.getLayoutParams().width = Utilities.dpToPx(68);
                            v.getLayoutParams().width = Utilities.dpToPx(68);
                            ((RecyclerView.LayoutParams) v.getLayoutParams()).leftMargin = Utilities.dpToPx(4);
                            ((RecyclerView.LayoutParams) v.getLayoutParams()).rightMargin = Utilities.dpToPx(4);
                            ((ConstraintLayout.LayoutParams) ic.getLayoutParams()).leftMargin = Utilities.dpToPx(10);
                            ((ConstraintLayout.LayoutParams) ic.getLayoutParams()).topMargin = Utilities.dpToPx(13);
                            ((ConstraintLayout.LayoutParams) ic.getLayoutParams()).rightMargin = Utilities.dpToPx(10);
                        } else {
                            ((ConstraintLayout.LayoutParams) ic.getLayoutParams()).leftMargin = Utilities.dpToPx(10);
                            ((ConstraintLayout.LayoutParams) ic.getLayoutParams()).rightMargin = Utilities.dpToPx(10);
                        }
                    }
                    return new ItemFeatureViewHolder(v);
                } else {
                    View v = layoutInflater.inflate(R.layout.item_more_feature_home_v3, parent, false);
                    return new ItemMoreViewHolder(v);
                }
            }

            @Override
            public void onBindViewHolder(BaseAdapter.ViewHolder holder, int position) {
                holder.bindData(getItem(position), position);
            }
        };
        rv.setAdapter(adapter);
    }

    /**
     * Must be called before the adapter creates holders, because onCreateViewHolder reads it then.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setGameZone(boolean gameZone) {
        isGameZone = gameZone;
    }

    @Override
    public void bindData(Object item, int position) {
        super.bindData(item, position);
        // Self-care sections carry the title and item list inside ItemHomeSelfCareModel. For a
        // plain HomeModel the title text is left as it was last bound.
        if (item instanceof HomeSCModel) {
            ItemHomeSelfCareModel selfCareModel = (ItemHomeSelfCareModel) ((HomeSCModel) item).data;
            binding.tvTitle.setText(selfCareModel.title);
            adapter.setItems(selfCareModel.datas);
        } else {
            HomeModel model = (HomeModel) item;
            adapter.setItems(model.datas);
        }
        // A full refresh, because setItems replaces the whole list.
        adapter.notifyDataSetChanged();
    }

    /**
     * Summary tile with up to four preview icons and an "N more" label. A tap sends a code that
     * depends on the wrapper type.
     */
    class ItemMoreViewHolder extends BaseAdapter.ViewHolder {

        private AppCompatImageView ic1;
        private AppCompatImageView ic2;
        private AppCompatImageView ic3;
        private AppCompatImageView ic4;
        private AppCompatTextView tvContent;
        private AppCompatImageView[] imgs;
        /**
         * Last bound item, read by the click listener to pick the code.
         */
        Object item;

        public ItemMoreViewHolder(View v) {
            super(v);
            ic1 = v.findViewById(R.id.ic1);
            ic2 = v.findViewById(R.id.ic2);
            ic3 = v.findViewById(R.id.ic3);
            ic4 = v.findViewById(R.id.ic4);
            tvContent = v.findViewById(R.id.tvMore);
            // 30 for a wrapper of more features, 31 for a wrapper of game apps
            v.setOnClickListener(view -> {
                // Each tap builds a new ItemMoreHome that carries only the code.
                callback.itemClick(new ItemMoreHome(item instanceof ItemMoreWrapper ? 30 : 31));
            });
            imgs = new AppCompatImageView[]{ic1, ic2, ic3, ic4};
        }

        @Override
        public void bindData(Object item, int position) {
            super.bindData(item, position);
            this.item = item;
            // Clears each slot first, which cancels pending Glide loads, so a wrapper with fewer
            // than four items shows no leftover images from an earlier bind.
            for (AppCompatImageView img : imgs) {
                Glide.with(img).clear(img);
                img.setImageDrawable(null);
            }
            if (item instanceof ItemMoreWrapper) {
                ItemMoreWrapper itemMoreWrapper = (ItemMoreWrapper) item;
                // Items map one-to-one onto the four slots in imgs, so a wrapper can hold at most
                // four entries.
                for (int i = 0; i < itemMoreWrapper.items.size(); i++) {
                    ItemMoreHome moreHome = itemMoreWrapper.items.get(i);
                    ImageBusiness.setFeature(imgs[i], moreHome.getIconUrl(), moreHome.getResId());
                }
                // The wrapper's count is formatted into the count_more_item string.
                tvContent.setText(ic1.getResources().getString(R.string.count_more_item, itemMoreWrapper.count));
            } else {
                GameAppModelWrapper gw = (GameAppModelWrapper) item;
                for (int i = 0; i < gw.items.size(); i++) {
                    GameAppModel app = gw.items.get(i);
                    ImageBusiness.setFeature(imgs[i], app.getIconUrl(), 0);
                }
                tvContent.setText(ic1.getResources().getString(R.string.count_more_item, gw.count));
            }
        }

    }

    /**
     * Single shortcut tile. A tap passes the bound object itself to the callback.
     */
    class ItemFeatureViewHolder extends BaseAdapter.ViewHolder {
        private ShapeableImageView ic;
        private AppCompatImageView icState;
        private AppCompatTextView tvTitle;
        private AppCompatTextView tvNew;
        private Object data;

        public ItemFeatureViewHolder(View v) {
            super(v);
            ic = v.findViewById(R.id.ic);
            icState = v.findViewById(R.id.icState);
            tvTitle = v.findViewById(R.id.tvTitle);
            tvNew = v.findViewById(R.id.tvNew);
            v.setOnClickListener(view -> {
                callback.itemClick(data);
            });
        }

        @Override
        public void bindData(Object item, int position) {
            super.bindData(item, position);
            this.data = item;
            if (item instanceof ItemMoreHome) {
                icState.setVisibility(View.GONE);
                ItemMoreHome moreHome = (ItemMoreHome) this.data;
                tvTitle.setText(moreHome.getTitle());
                // Feature items pass their resource id to setFeature. Game apps below pass 0.
                ImageBusiness.setFeature(ic, moreHome.getIconUrl(), moreHome.getResId());
                tvNew.setVisibility(moreHome.isNew() ? View.VISIBLE : View.GONE);
            } else {
                GameAppModel gameAppModel = (GameAppModel) item;
                // Type 0 shows the new badge when isNew is true. Types 1 and 2 hide the badge and
                // show an animated GIF in icState. Any other type leaves both views as they were
                // last bound.
                switch (gameAppModel.type) {
                    case 0:
                        tvNew.setVisibility(gameAppModel.isNew() ? View.VISIBLE : View.GONE);
                        icState.setVisibility(View.GONE);
                        break;
                    case 1:
                        tvNew.setVisibility(View.GONE);
                        icState.setVisibility(View.VISIBLE);
                        Glide.with(icState).asGif().load(R.drawable.ic_gif_crow).into(icState);
                        break;
                    case 2:
                        tvNew.setVisibility(View.GONE);
                        Glide.with(icState).asGif().load(R.drawable.ic_gif_fire).into(icState);
                        icState.setVisibility(View.VISIBLE);
                        break;
                }
                tvTitle.setText(gameAppModel.getName());
                ImageBusiness.setFeature(ic, gameAppModel.getIconUrl(), 0);
            }
        }
    }
}

package com.jalrolix.mocha.module.tab_home.holder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.tab_home.listener.TabHomeListener;
import com.jalrolix.mocha.module.tab_home.model.HomeModel;
import com.jalrolix.mocha.util.Utilities;

/**
 * Horizontal box row of the home feed: the box's items (its HomeModel's datas) side by side; a tap
 * on one hands it to the tab's listener, as the banner row does.
 */
public class BoxHorizontalViewHolder extends BaseAdapter.ViewHolder {
    private final BaseAdapter<ElementContentViewHolder, Object> adapter;

    public BoxHorizontalViewHolder(com.jalrolix.mocha.activity.BaseSlidingFragmentActivity activity, @NonNull RecyclerView view, com.jalrolix.mocha.module.tab_home.listener.TabHomeListener.OnAdapterClick listener) {
        super(view);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter = itemsOf(activity, view, listener);
    }

    /**
     * Lists a box's items in the list view, each its image and name on a card. The rows share the
     * feed's pool, which is keyed by view type: the items take type 32, which no feed row or
     * banner page uses (their cards are sized apart from the banner's type 28).
     */
    static BaseAdapter<ElementContentViewHolder, Object> itemsOf(Activity activity, RecyclerView view, TabHomeListener.OnAdapterClick listener) {
        BaseAdapter<ElementContentViewHolder, Object> adapter = new BaseAdapter<ElementContentViewHolder, Object>(activity) {
            @NonNull
            @Override
            public ElementContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View item = layoutInflater.inflate(R.layout.item_element_content_home_v3, parent, false);
                item.setLayoutParams(new RecyclerView.LayoutParams(Utilities.dpToPx(160), Utilities.dpToPx(110)));
                return new ElementContentViewHolder(item, listener);
            }

            @Override
            public void onBindViewHolder(ElementContentViewHolder holder, int position) {
                holder.bindData(getItem(position), false);
            }

            @Override
            public int getItemViewType(int position) {
                return 32;
            }
        };
        BaseAdapter.setupHorizontalRecycler(activity, view, null, adapter, false);
        return adapter;
    }

    @Override
    public void bindData(Object item, int position) {
        adapter.setItems(((HomeModel) item).datas);
        adapter.notifyDataSetChanged();
    }
}

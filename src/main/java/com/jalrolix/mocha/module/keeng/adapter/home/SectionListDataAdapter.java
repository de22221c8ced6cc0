/*
 * Generic base for the home-section adapters: it holds the item list, an optional click listener,
 * a section tag and a view-all flag, while subclasses supply layouts and binding. getItemCount may
 * add one slot past the list end, where getItem returns null, and subclasses draw a view-all cell
 * there.
 */
package com.jalrolix.mocha.module.keeng.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.base.BaseAdapter;
import com.jalrolix.mocha.module.keeng.interfaces.AbsInterface;
import com.jalrolix.mocha.module.newdetails.view.BaseViewHolder;

import java.util.List;

public class SectionListDataAdapter<T> extends BaseAdapter<BaseViewHolder> {

    protected AbsInterface.OnItemListener onClick;
    private List<T> itemsList;
    private boolean canViewAll = false;
    /**
     * Section tag that subclasses pass to onHeaderClick when the view-all cell is tapped.
     */
    private String tag;

    public SectionListDataAdapter(Context mContext, List<T> itemsList) {
        super(mContext);
        this.itemsList = itemsList;
    }

    public SectionListDataAdapter(Context mContext, List<T> itemsList, AbsInterface.OnItemListener onClick) {
        super(mContext);
        this.itemsList = itemsList;
        this.onClick = onClick;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String type) {
        this.tag = type;
    }

    public boolean isCanViewAll() {
        return canViewAll;
    }

    public void setCanViewAll(boolean canViewAll) {
        this.canViewAll = canViewAll;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v;
        v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_child_album_home, null);
        return new BaseViewHolder(v);
    }

    /**
     * Binds nothing; SingerAdapter, SongAdapter, TopicAdapter and VideoAdapter override it.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {

    }

    public T getItem(int i) {
        // Returns null for a null list or for any index at or past the end, including the extra
        // view-all slot.
        if (itemsList != null && itemsList.size() > i)
            return itemsList.get(i);
        return null;
    }

    @Override
    public int getItemCount() {
        // With the flag on, 12 items give 13 slots and index 12 is the view-all cell; 9 items give
        // 9 even with the flag on.
        int count = 0;
        // one extra slot for the "view all" cell when the list is long enough
        if (canViewAll && itemsList != null && itemsList.size() >= 10)
            count = itemsList.size() + 1;
        else if (itemsList != null) count = itemsList.size();
        return count;
    }

    public List<T> getItemsList() {
        return itemsList;
    }
}

/*
 * Lists FeedContent entries as next-video rows, all using one holder type. An optional
 * RecyclerClickListener is attached once to each holder when it is created. The
 * SieuHaiNextVideoHolderListener is attached again on every bind, just before the entry is set.
 * The list reference is replaced as a whole by the constructor or by setDatas.
 */
package com.jalrolix.mocha.adapter.onmedia;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.onmedia.FeedContent;
import com.jalrolix.mocha.database.model.onmedia.TagMocha;
import com.jalrolix.mocha.holder.onmedia.feeds.SieuHaiVideoNextHolder;
import com.jalrolix.mocha.listeners.SieuHaiNextVideoHolderListener;
import com.jalrolix.mocha.ui.recyclerview.RecyclerClickListener;

import java.util.ArrayList;

public class SieuHaiNextVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "CommentOnMediaAdapter";
    /**
     * The empty initial list is always replaced by the constructor argument, which may be null.
     * getItemCount treats null as zero rows.
     */
    private ArrayList<FeedContent> datas = new ArrayList<>();
    private ApplicationController mApp;
    private LayoutInflater inflater;
    private SieuHaiNextVideoHolderListener listener;
    private TagMocha.OnClickTag onClickTag;
    private RecyclerClickListener mRecyclerClickListener;

    public SieuHaiNextVideoAdapter(ApplicationController application, ArrayList<FeedContent> datas,
                                   SieuHaiNextVideoHolderListener listener,
                                   TagMocha.OnClickTag onClickTag,
                                   RecyclerClickListener mRecyclerClickListener) {
        this.datas = datas;
        this.mApp = application;
        this.listener = listener;
        this.onClickTag = onClickTag;
        this.mRecyclerClickListener = mRecyclerClickListener;
        inflater = (LayoutInflater) mApp.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    public void setDatas(ArrayList<FeedContent> datas) {
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.holder_sieuhai_item_next_video, parent, false);
        RecyclerView.ViewHolder viewHolder = new SieuHaiVideoNextHolder(view, mApp);
        // When no click listener was given, holders are created without one, and later binds do
        // not add it.
        if (mRecyclerClickListener != null)
            ((SieuHaiVideoNextHolder) viewHolder).setRecyclerClickListener(mRecyclerClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder convertView, final int position) {
        SieuHaiVideoNextHolder holder = (SieuHaiVideoNextHolder) convertView;
        // Setting the listener before setElement means a recycled holder reports to the current
        // listener while it binds its new entry.
        holder.setOnSieuHaiHolderListener(listener);
        holder.setElement(getItem(position));
    }

    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so getItem is only reached with a non-null list
        // and a valid position.
        return datas != null && !datas.isEmpty() ? datas.size() : 0;
    }
}

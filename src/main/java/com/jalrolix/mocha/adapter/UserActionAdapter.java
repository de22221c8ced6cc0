/*
 * Lists users in a RecyclerView with one row layout, each row an OnMediaUserLikeHolder bound to a
 * UserInfo. The FeedUserInteractionListener passed in goes to every holder for profile and chat
 * actions, while the optional RecyclerClickListener is attached when holders are created.
 */
package com.jalrolix.mocha.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.UserInfo;
import com.jalrolix.mocha.holder.onmedia.OnMediaUserLikeHolder;
import com.jalrolix.mocha.ui.recyclerview.RecyclerClickListener;

import java.util.ArrayList;

public class UserActionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<UserInfo> listData;
    private ApplicationController mApplication;
    private LayoutInflater mLayoutInflater;
    /**
     * Needs to be set before rows are created; holders already made keep whatever listener they
     * were given.
     */
    private RecyclerClickListener mRecyclerClickListener;
    private FeedUserInteractionListener mCallBack;

    public UserActionAdapter(ApplicationController application,
                             ArrayList<UserInfo> userInfoList,
                             FeedUserInteractionListener callBack) {
        this.mApplication = application;
        mLayoutInflater = (LayoutInflater) mApplication.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listData = userInfoList;
        mCallBack = callBack;
    }

    public void setRecyclerClickListener(RecyclerClickListener listener) {
        this.mRecyclerClickListener = listener;
    }

    public void setListData(ArrayList<UserInfo> list) {
        // Replaces the reference only; this method sends no change notification to the
        // RecyclerView itself.
        this.listData = list;
    }

    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = mLayoutInflater.inflate(R.layout.holder_onmedia_user_like, parent, false);
        OnMediaUserLikeHolder holder = new OnMediaUserLikeHolder(convertView, mApplication, mCallBack);
        if (mRecyclerClickListener != null) holder.setRecyclerClickListener(mRecyclerClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OnMediaUserLikeHolder userLikeHolder = (OnMediaUserLikeHolder) holder;
        // Both calls read the item from the current listData at this position.
        userLikeHolder.setViewClick(position, getItem(position));
        userLikeHolder.setElement(getItem(position));
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the row rather than the user and
        // changes when the list is reordered.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so a single view type is enough.
        return 0;
    }

    /**
     * Given to each holder, which can call it to open a user's profile or start a chat with that
     * user.
     */
    public interface FeedUserInteractionListener {
        void navigateToProfile(UserInfo info);

        void onChatClick(UserInfo user);
    }
}

/*
 * Shows a community's members as rows in a RecyclerView. updateItems replaces the whole list and
 * redraws it. Each bound row hands its UserModel, the shared arrColor bitmaps and the tap listener
 * to MemberCommunityHolder, and typeTab, set before binding, decides whether rows are marked as
 * admins.
 */
package com.jalrolix.mocha.module.community.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.databinding.HolderMemberCommunityBinding;
import com.jalrolix.mocha.module.community.holder.MemberCommunityHolder;
import com.jalrolix.mocha.module.community.listener.OnClickMemberListener;
import com.jalrolix.mocha.module.community.model.UserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a community's member list (all members or the admins, by typeTab); a tap on a row
 * goes to the listener.
 */
public class MemberCommunityAdapter extends RecyclerView.Adapter<MemberCommunityHolder> {
    private final OnClickMemberListener listener;
    private final ArrayList<UserModel> items = new ArrayList<>();
    /**
     * Handed as is to every holder; it stays null until setArrColor is called, and the adapter
     * itself never reads it.
     */
    private ArrayList<Bitmap> arrColor;
    /**
     * 1 is the admin tab; any other value leaves each model's isAdmin as it came.
     */
    private int typeTab;

    public MemberCommunityAdapter(OnClickMemberListener listener) {
        this.listener = listener;
    }

    public void setTypeTab(int typeTab) {
        this.typeTab = typeTab;
    }

    public void setArrColor(ArrayList<Bitmap> arrColor) {
        this.arrColor = arrColor;
    }

    /**
     * The entries are copied, so later changes to the caller's list don't show until the next
     * call; null empties the adapter.
     */
    public void updateItems(List<UserModel> list) {
        items.clear();
        if (list != null) items.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MemberCommunityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MemberCommunityHolder(HolderMemberCommunityBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MemberCommunityHolder holder, int position) {
        UserModel model = items.get(position);
        // The admin tab marks every row as a manager.
        if (typeTab == 1) model.setAdmin(true);
        holder.bindData(model, arrColor, listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

/*
 * Binds a CommunityModel to a thread list row, showing its name and a member count worded by the
 * plural rules.
 */
package com.jalrolix.mocha.holder;

import android.view.View;
import android.widget.TextView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.community.model.CommunityModel;

/** A community among the threads: its name and how many members it has. */
public class ThreadCommunityViewHolder extends BaseViewHolder {
    private final TextView mTvwName;
    private final TextView mTvwMembers;

    public ThreadCommunityViewHolder(View itemView) {
        super(itemView);
        mTvwName = itemView.findViewById(R.id.thread_community_name);
        mTvwMembers = itemView.findViewById(R.id.thread_community_members);
    }

    @Override
    public void setElement(Object obj) {
        // Any element that is not a CommunityModel throws ClassCastException here.
        CommunityModel community = (CommunityModel) obj;
        mTvwName.setText(community.getName());
        // The total both picks the plural form and fills the format argument, so 1 uses the "one"
        // form and 25 the "other" form.
        mTvwMembers.setText(itemView.getResources().getQuantityString(R.plurals.thread_community_members,
                community.getTotalMember(), community.getTotalMember()));
    }
}

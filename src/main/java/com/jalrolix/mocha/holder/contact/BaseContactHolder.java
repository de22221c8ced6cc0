package com.jalrolix.mocha.holder.contact;

import android.view.View;

import com.jalrolix.mocha.holder.BaseViewHolder;

/** A row of a contact list; its type tells which list it is in (what a tap on it does). */
public abstract class BaseContactHolder extends BaseViewHolder {
    private int mType;

    public BaseContactHolder(View itemView) {
        super(itemView);
    }

    public void setType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }
}

package com.jalrolix.mocha.module.keeng.base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/** Base of the music module's plain list adapters: they keep the context they were made in. */
public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final Context mContext;
    /** The log tag: the adapter's class name. */
    protected final String TAG = getClass().getSimpleName();

    public BaseAdapter(Context context) {
        this.mContext = context;
    }
}

package com.jalrolix.mocha.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A row of a list that makes its own view (initHolder inflates it and hands it to setConvertView) and then shows
 * the items given to setElemnts in it.
 */
public abstract class AbsContentHolder {
    private View mConvertView;

    public abstract void initHolder(ViewGroup parent, View convertView, int rowType, LayoutInflater layoutInflater);

    public abstract void setElemnts(Object item);

    public void setConvertView(View convertView) {
        mConvertView = convertView;
    }

    /** The row's view, made by initHolder. */
    public View getConvertView() {
        return mConvertView;
    }
}

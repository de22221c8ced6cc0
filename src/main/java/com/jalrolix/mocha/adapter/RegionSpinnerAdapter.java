package com.jalrolix.mocha.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * A spinner of regions (states, townships), each shown by its name (toString). It keeps its own
 * copy of the list it is given.
 */
public class RegionSpinnerAdapter<T> extends ArrayAdapter<T> {

    public RegionSpinnerAdapter(Context context, ArrayList<T> regions) {
        super(context, android.R.layout.simple_spinner_dropdown_item, new ArrayList<>(regions));
    }

    /** Shows these regions from now on. */
    public void setListRegions(ArrayList<T> list) {
        clear();
        addAll(list);
    }
}

/*
 * Filters a fixed source list. The constructor gives the adapter a copy to show, performFiltering
 * picks from the source with keepObject, and publishResults replaces the shown items and reports
 * how many there are.
 */
package com.jalrolix.mocha.ui.tokenautocomplete;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * An ArrayAdapter whose filter keeps the items that keep(item, typed text) accepts, and that tells its
 * listener how many items the drop-down shows after each filtering.
 */
public abstract class FilteredArrayAdapter<T> extends ArrayAdapter<T> {
    private final List<T> originalObjects;
    private OnChangeItem listener;

    public FilteredArrayAdapter(Context context, int resource, List<T> objects) {
        // The adapter gets its own copy because publishResults clears and refills the shown list.
        // Without the copy, clear() would empty the caller's list, which is also the filter's
        // source.
        super(context, resource, new ArrayList<>(objects));
        this.originalObjects = objects;
    }

    public void setListener(OnChangeItem listener) {
        this.listener = listener;
    }

    protected abstract boolean keepObject(T object, String mask);

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                ArrayList<T> kept = new ArrayList<>();
                // keepObject always sees lowercased text. A null constraint becomes "", so
                // keepObject alone decides what an empty query shows.
                String mask = constraint == null ? "" : constraint.toString().toLowerCase();
                for (T object : originalObjects) {
                    if (keepObject(object, mask)) kept.add(object);
                }
                FilterResults results = new FilterResults();
                results.values = kept;
                results.count = kept.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                clear();
                if (results.values != null) addAll((List<T>) results.values);
                notifyDataSetChanged();
                // The count is the number now shown; for example, 3 when three items passed
                // keepObject.
                if (listener != null) listener.onChangeItem(results.count);
            }
        };
    }

    public interface OnChangeItem {
        void onChangeItem(int sizeItems);
    }
}

/*
 * Wraps a list row and caches child view lookups by id in a SparseArray, so repeated binds call
 * findViewById once per found id. The setters return the holder for chaining and skip ids that are
 * missing or belong to a view of the wrong type.
 */
package com.jalrolix.mocha.module.newdetails.view;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A list row that finds its child views by id once and sets their text, visibility and clicks. */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
        convertView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            // A missing id stores null, so later calls repeat the lookup and return null again.
            views.put(id, view);
        }
        // The cast is unchecked: asking for the wrong type throws ClassCastException where the
        // caller assigns the result.
        return (T) view;
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        View view = getView(id);
        // Only TextViews and their subclasses, such as Button, take the text; other views are left
        // as they are.
        if (view instanceof TextView) ((TextView) view).setText(text);
        return this;
    }

    public BaseViewHolder setVisible(int id, boolean visible) {
        View view = getView(id);
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        View view = getView(id);
        if (view != null) view.setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setImageResource(int id, int resId) {
        View view = getView(id);
        // A view that is not an ImageView is silently skipped.
        if (view instanceof android.widget.ImageView) ((android.widget.ImageView) view).setImageResource(resId);
        return this;
    }
}

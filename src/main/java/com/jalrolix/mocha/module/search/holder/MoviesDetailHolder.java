/*
 * Finds the two text views once. On each bind it casts the item to Movie and fills them with its
 * name and description; this row sets no tap handling.
 */
package com.jalrolix.mocha.module.search.holder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.search.listener.SearchAllListener;
import com.jalrolix.mocha.model.tabMovie.Movie;

/** A movie found: its name and description. */
public class MoviesDetailHolder extends BaseAdapter.ViewHolder {
    private final TextView tvTitle;
    private final TextView tvDescription;

    public MoviesDetailHolder(View view, Activity activity, SearchAllListener.OnAdapterClick listener, int screenType) {
        super(view);
        tvTitle = view.findViewById(R.id.tv_title);
        tvDescription = view.findViewById(R.id.tv_description);
    }

    @Override
    public void bindData(Object item, int position) {
        // An item that is not a Movie throws ClassCastException here.
        Movie movie = (Movie) item;
        tvTitle.setText(movie.getName());
        tvDescription.setText(movie.getDescription());
    }
}

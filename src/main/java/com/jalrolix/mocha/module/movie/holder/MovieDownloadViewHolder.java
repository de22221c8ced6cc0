/*
 * Binds one downloaded or downloading Movie into a list row and reports taps back to the adapter's
 * listener. The constructor looks up the row's views once and wires three taps (row, menu icon,
 * pause/play icon), each forwarding the row's position. setElement stores the movie and fills
 * text, cover and download state. updateProgress, setSize and updateState then refresh parts of
 * the row from that stored movie, so they must only run after setElement.
 */
package com.jalrolix.mocha.module.movie.holder;

import android.content.res.Resources;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.holder.BaseViewHolder;
import com.jalrolix.mocha.model.tabMovie.Movie;
import com.jalrolix.mocha.module.movie.adapter.MovieDownloadAdapter;
import com.jalrolix.mocha.module.tab_home.utils.ImageBusiness;
import com.jalrolix.mocha.ui.imageview.roundedimageview.RoundedImageView;
import com.jalrolix.mocha.util.Utilities;

public class MovieDownloadViewHolder extends BaseViewHolder {
    private Resources res;
    private RoundedImageView imgCover;
    private AppCompatTextView tvName, tvSize;
    private AppCompatTextView tvTotalView;
    private AppCompatImageView icMenu, imgPause, imgSuccess;
    private ProgressBar progressBar;
    private MovieDownloadAdapter.ClickListener clickListener;
    private View viewOver;
    private Movie movie;

    public MovieDownloadViewHolder(View itemView, MovieDownloadAdapter.ClickListener clickListener) {
        super(itemView);
        res = itemView.getResources();
        imgCover = itemView.findViewById(R.id.imgPoster);
        tvName = itemView.findViewById(R.id.tvName);
        tvTotalView = itemView.findViewById(R.id.tvTotalView);
        tvSize = itemView.findViewById(R.id.tvSize);
        icMenu = itemView.findViewById(R.id.icMenu);
        progressBar = itemView.findViewById(R.id.progressBar);
        imgPause = itemView.findViewById(R.id.imgStop);
        imgSuccess = itemView.findViewById(R.id.imgSuccess);
        viewOver = itemView.findViewById(R.id.viewOver);
        // Each tap passes getAdapterPosition() at click time, not a position captured at bind, so
        // the adapter sees where the row is now. Taps are dropped when no listener was given.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.clickMovie(getAdapterPosition());
                }
            }
        });
        icMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.clickMenu(getAdapterPosition());
                }
            }
        });
        imgPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.clickPause(getAdapterPosition());
                }
            }
        });
    }

    @Override
    public void setElement(Object obj) {
        // The object must be a Movie; anything else throws ClassCastException here.
        this.movie = (Movie) obj;
        tvName.setText(movie.getName());
        int totalView = movie.getIsView();
        // With no size the text is cleared, so a recycled row does not keep the previous movie's
        // size.
        if (movie.getSize() != null ){
            tvSize.setText(res.getString(R.string.size_movie, movie.getSize()));
        } else {
            tvSize.setText("");
        }

        // A count of exactly 1 takes the singular view string and any other count the plural one.
        // Both are format strings filled with the count as rendered by Utilities.getTotalView.
        tvTotalView.setText(String.format(movie.getIsView() == 1 ? res.getString(R.string.view) : res.getString(R.string.video_views), Utilities.getTotalView(totalView)));
        updateState();

        if (movie.getPosterPathLocal() != null) {
            ImageBusiness.setCoverMovie(movie.getPosterPathLocal(), imgCover);
        } else {
            ImageBusiness.setCoverMovie(movie.getImagePath(), imgCover);
        }
    }

    public void updateProgress(){
        // Only a running download moves the bar; paused or finished rows keep their last value.
        if (movie.isDownloading()) {
            progressBar.setProgress(movie.getProgress());
        } 
    }

    public void setSize(){
        // Unlike setElement, this shows the raw size text without the size_movie format.
        tvSize.setText(movie.getSize());
    }

    public void updateState() {
        // Posting defers the visibility changes to viewOver's message queue. The movie's flags are
        // read when the runnable runs, not when updateState is called.
        viewOver.post(new Runnable() {
            @Override
            public void run() {
                // A finished download hides the overlay, bar and pause control and shows only the
                // success mark.
                if (movie.isDownloadSuccess()) {
                    viewOver.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    imgPause.setVisibility(View.GONE);
                    imgSuccess.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    imgPause.setVisibility(View.VISIBLE);
                    imgSuccess.setVisibility(View.GONE);
                    viewOver.setVisibility(View.VISIBLE);
                    // The control shows the pause icon while downloading and the play icon
                    // otherwise, so the same clickPause tap acts as pause or resume.
                    if (movie.isDownloading()) {
                        progressBar.setProgress(movie.getProgress());;
                        imgPause.setImageResource(R.drawable.ic_pause_download_movie);
                    } else {
                        progressBar.setProgress(movie.getProgress());
                        imgPause.setImageResource(R.drawable.ic_play_download_movie);
                    }
                }
            }
        });
    }
}

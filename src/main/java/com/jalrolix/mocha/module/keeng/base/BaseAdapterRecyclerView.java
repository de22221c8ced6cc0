package com.jalrolix.mocha.module.keeng.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.holder.ChildCategoryHomeHolder;
import com.jalrolix.mocha.module.keeng.holder.MediaHolder;
import com.jalrolix.mocha.module.keeng.holder.PlaylistNewHolder;
import com.jalrolix.mocha.module.keeng.holder.RankHomeHolder;
import com.jalrolix.mocha.module.keeng.holder.SingerHolder;

/**
 * Base of the music lists' adapters. Subclasses give the items and pick a view type per item:
 * 24 is the loading row, 0 an empty row, 21 an artist cell, 40 a topic cell, 43 a playlist row,
 * 105 and 106 a chart's first and other song rows, and every other type a media row. Once the list is scrolled to its last rows, the load-more listener is asked for the
 * next page, once until setLoaded().
 */
public abstract class BaseAdapterRecyclerView extends RecyclerView.Adapter<BaseHolder> {
    protected final Context mContext;
    protected final String TAG;
    protected BaseListener.OnClickMedia listener;
    private boolean loading;

    public BaseAdapterRecyclerView(Context context, String tag) {
        this.mContext = context;
        this.TAG = tag;
    }

    public abstract Object getItem(int position);

    public void setListener(BaseListener.OnClickMedia listener) {
        this.listener = listener;
    }

    public void setRecyclerView(RecyclerView recyclerView, BaseListener.OnLoadMoreListener onLoadMoreListener) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (dy <= 0 || loading || onLoadMoreListener == null) return;
                RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager
                        && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= getItemCount() - 2) {
                    loading = true;
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setLoaded() {
        loading = false;
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 24) {
            return new BaseHolder(new ProgressBar(parent.getContext()));
        }
        if (viewType == 0) {
            return new BaseHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_empty, parent, false));
        }
        if (viewType == 21) {
            return new SingerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_artists, parent, false), listener);
        }
        if (viewType == 40) {
            return new ChildCategoryHomeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_child_category_home, parent, false), listener);
        }
        if (viewType == 43) {
            return new PlaylistNewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_playlist_new, parent, false));
        }
        if (viewType == 105 || viewType == 106) {
            return new RankHomeHolder(LayoutInflater.from(parent.getContext()).inflate(
                    viewType == 105 ? R.layout.holder_rank_home_first : R.layout.holder_rank_home, parent, false));
        }
        return new MediaHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_media_song_hot, parent, false), listener);
    }
}

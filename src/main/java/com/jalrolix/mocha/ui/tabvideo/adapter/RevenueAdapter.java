/*
 * Shows a revenue table as a RecyclerView list whose first row is a fixed column header, followed
 * by one row per VideoRevenue and load-more rows for anything else. Header and revenue rows share
 * one layout through RevenueHolder. NormalHolder sets the video name at once, then formats the two
 * counts on a worker pool and posts the text back through a Handler. Before writing, each posted
 * result checks that the holder still shows the same item, so a recycled row never receives
 * another item's numbers.
 */
package com.jalrolix.mocha.ui.tabvideo.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.model.tab_video.VideoRevenue;
import com.jalrolix.mocha.ui.tabvideo.BaseAdapterV2;
import com.jalrolix.mocha.util.Utilities;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RevenueAdapter extends BaseAdapterV2<Object, LinearLayoutManager, RecyclerView.ViewHolder> {

    public static final int HEADER = 0;
    public static final int NORMAL = 1;
    public static final int LOAD_MORE = 2;

    public RevenueAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getItemViewType(int position) {
        // Runs before the position test, so even position 0 must be a valid index into items.
        Object object = items.get(position);
        if (position == 0) {
            return HEADER;
        } else if (object instanceof VideoRevenue) {
            return NORMAL;
        } else {
            return LOAD_MORE;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // -1 and any unknown type fall through to a load-more row.
        switch (viewType) {
            case NORMAL:
                return new NormalHolder(activity, layoutInflater, parent);
            case HEADER:
                return new HeaderHolder(activity, layoutInflater, parent);
            case LOAD_MORE:
            case -1:
            default:
                return new LoadMoreHolder(activity, layoutInflater, parent);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders that are not ViewHolder instances are left unbound. HeaderHolder takes the
        // inherited bindData, so its titles, set in its constructor, stay in place.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bindData(items, position);
        }
    }

    /**
     * The three fields are package-visible because the generated binding class in this package
     * assigns them directly.
     */
    public static class RevenueHolder extends ViewHolder {

        @BindView(R.id.tv_link)
        TextView tvLink;

        @BindView(R.id.tv_number_view)
        TextView tvNumberView;

        @BindView(R.id.tv_revenue)
        TextView tvRevenue;

        RevenueHolder(Activity activity, LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.item_channel_detail_revenue, parent, false));
        }
    }

    /**
     * Fills the shared row layout once with bold column titles, read from resources and coloured
     * with the normal video colour.
     */
    public static class HeaderHolder extends RevenueHolder {

        HeaderHolder(Activity activity, LayoutInflater inflater, ViewGroup parent) {
            // The lines below dereference the fields at once, so the views must already be bound
            // when super returns.
            super(activity, inflater, parent);
            tvLink.setTypeface(null, Typeface.BOLD);
            tvLink.setText(R.string.channel_detail_title_link_video);
            tvLink.setTextColor(ContextCompat.getColor(activity, R.color.videoColorNormal));

            tvNumberView.setTypeface(null, Typeface.BOLD);
            tvNumberView.setText(R.string.channel_detail_title_view_30s);
            tvNumberView.setTextColor(ContextCompat.getColor(activity, R.color.videoColorNormal));

            tvRevenue.setTypeface(null, Typeface.BOLD);
            tvRevenue.setText(R.string.channel_detail_title_revenue);
            tvRevenue.setTextColor(ContextCompat.getColor(activity, R.color.videoColorNormal));
        }
    }

    public static class NormalHolder extends RevenueHolder {

        /**
         * The item this holder currently shows. Posted formatting results compare against it to
         * detect that the row has been rebound.
         */
        private VideoRevenue mVideoRevenue;

        NormalHolder(Activity activity, LayoutInflater inflater, ViewGroup parent) {
            super(activity, inflater, parent);
        }

        @Override
        public void bindData(ArrayList<Object> items, int position) {
            super.bindData(items, position);
            super.bindData(items, position);
            Object object = items.get(position);
            if (object instanceof VideoRevenue) {
                // Assigned before the async calls, because each call records this value as the
                // item its result belongs to.
                mVideoRevenue = (VideoRevenue) object;
                tvLink.setText(mVideoRevenue.getName());
                // A new pool of five threads on every bind runs the two formatting tasks. shutdown
                // accepts no more work but still lets both queued tasks finish.
                ExecutorService service = Executors.newFixedThreadPool(5);
                // new Handler() ties to the looper of the thread running bind, so results are
                // applied on that same thread.
                asyncSetText(tvNumberView, new Handler(), mVideoRevenue.getViewGr30s(), service);
                asyncSetTextPointRevenue(tvRevenue, new Handler(), mVideoRevenue.getPointRevenue(), service);
                service.shutdown();
            }
        }

        private void asyncSetText(final TextView textView, final Handler handler, long param, Executor executor) {
            // The weak reference keeps a queued task from holding on to the view.
            final WeakReference<TextView> textViewRef = new WeakReference<>(textView);
            // Captured when the task is submitted. If the row is bound to A and then rebound to B
            // before A's text arrives, the callback sees A != B and drops the text.
            final VideoRevenue boundItem = mVideoRevenue;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    final TextView textView = textViewRef.get();
                    if (textView == null) {
                        return;
                    }

                    // Formatting happens on the worker thread, and only the finished string
                    // crosses back to the handler.
                    final String result = Utilities.shortenLongNumber(param);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            final TextView textView = textViewRef.get();
                            // Skip if the row has since been bound to another item.
                            if (textView == null || boundItem != mVideoRevenue) {
                                return;
                            }
                            textView.setText(result);
                        }
                    });
                }
            });
        }

        /**
         * Follows the same submit, format, post and stale-check steps as asyncSetText. Both format
         * with shortenLongNumber.
         */
        private void asyncSetTextPointRevenue(final TextView textView, final Handler handler, long param, Executor executor) {
            final WeakReference<TextView> textViewRef = new WeakReference<>(textView);
            final VideoRevenue boundItem = mVideoRevenue;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    final TextView textView = textViewRef.get();
                    if (textView == null) {
                        return;
                    }

                    final String result = Utilities.shortenLongNumber(param);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            final TextView textView = textViewRef.get();
                            // Skip if the row has since been bound to another item.
                            if (textView == null || boundItem != mVideoRevenue) {
                                return;
                            }
                            textView.setText(result);
                        }
                    });
                }
            });
        }
    }
}

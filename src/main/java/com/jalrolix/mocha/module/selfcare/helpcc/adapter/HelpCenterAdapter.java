/*
 * Renders the help center's flat list of mixed items. getItemViewType maps a Question to the video
 * or question type by isVideo, and anything else to the title type. onCreateViewHolder builds the
 * matching holder and passes the listener to the question and video holders. onBindViewHolder
 * hands the raw item to the holder's setElement.
 */
package com.jalrolix.mocha.module.selfcare.helpcc.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.holder.BaseViewHolder;
import com.jalrolix.mocha.module.selfcare.helpcc.model.Question;
import com.jalrolix.mocha.module.selfcare.helpcc.viewholder.QuestionViewHolder;
import com.jalrolix.mocha.module.selfcare.helpcc.viewholder.TitleViewHolder;
import com.jalrolix.mocha.module.selfcare.helpcc.viewholder.VideoViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The help center's list: section titles (strings), questions and videos.
 */
public class HelpCenterAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Passed on to the question and video holders; HashTagAdapter also reports its taps through
     * clickHashTag.
     */
    public interface HelpCenterAdapterListener {
        void clickQuestion(Question question);

        void clickVideoQuestion(Question question);

        void clickHashTag(String hashTag);
    }

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_QUESTION = 1;
    private static final int TYPE_VIDEO = 2;

    private final BaseSlidingFragmentActivity activity;
    private final HelpCenterAdapterListener listener;
    private final List<Object> items = new ArrayList<>();

    public HelpCenterAdapter(BaseSlidingFragmentActivity activity, HelpCenterAdapterListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Copies the data, so the caller may reuse its list, and redraws every row.
     */
    public void setItems(List<Object> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Any non-Question item, such as the topic name strings, becomes a title row. For example,
        // a Question with a non-empty thumnail is TYPE_VIDEO.
        Object item = items.get(position);
        if (item instanceof Question) return ((Question) item).isVideo() ? TYPE_VIDEO : TYPE_QUESTION;
        return TYPE_TITLE;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == TYPE_QUESTION) {
            return new QuestionViewHolder(activity, inflater.inflate(R.layout.item_help_question, parent, false), listener);
        }
        if (viewType == TYPE_VIDEO) {
            return new VideoViewHolder(activity, inflater.inflate(R.layout.item_help_video, parent, false), listener);
        }
        // Title rows need no layout file: a text view with pixel padding and a 16sp text size is
        // built in code.
        AppCompatTextView title = new AppCompatTextView(activity);
        title.setPadding(24, 16, 24, 8);
        title.setTextSize(16);
        return new TitleViewHolder(title);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.setElement(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

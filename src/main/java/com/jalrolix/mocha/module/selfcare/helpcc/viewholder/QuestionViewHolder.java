/*
 * Binds a help-center question row: the title and description go into two text views and the
 * question's hashtags into a horizontal nested list. The constructor wires the views, the hashtag
 * adapter and a row click listener once. setElement runs on each bind and stores the current
 * Question, which the click handler later reads and passes to
 * HelpCenterAdapterListener.clickQuestion. The same listener is given to HashTagAdapter, so
 * hashtag taps reach the same callback object.
 */
package com.jalrolix.mocha.module.selfcare.helpcc.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.holder.BaseViewHolder;
import com.jalrolix.mocha.module.selfcare.helpcc.adapter.HashTagAdapter;
import com.jalrolix.mocha.module.selfcare.helpcc.adapter.HelpCenterAdapter;
import com.jalrolix.mocha.module.selfcare.helpcc.model.Question;
import com.jalrolix.mocha.module.selfcare.helpcc.util.RTLLinearLayoutManager;

public class QuestionViewHolder extends BaseViewHolder {
    private AppCompatTextView tvTitle;
    private AppCompatTextView tvContent;
    private RecyclerView recyclerViewHashTag;
    private HashTagAdapter hashTagAdapter;

    private HelpCenterAdapter.HelpCenterAdapterListener listener;
    /**
     * Set by setElement and read at tap time, so a tap reports the question bound most recently;
     * it stays null until the first bind.
     */
    private Question question;

    public QuestionViewHolder(BaseSlidingFragmentActivity activity, View itemView, HelpCenterAdapter.HelpCenterAdapterListener listener) {
        super(itemView);
        this.listener = listener;
        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvContent = itemView.findViewById(R.id.tvContent);
        recyclerViewHashTag = itemView.findViewById(R.id.recyclerViewHashTag);

        recyclerViewHashTag.setLayoutManager(new RTLLinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        hashTagAdapter = new HashTagAdapter(activity, listener);
        recyclerViewHashTag.setAdapter(hashTagAdapter);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.clickQuestion(question);
                }
            }
        });
    }

    @Override
    public void setElement(Object data) {
        question = (Question) data;
        tvTitle.setText(question.getName());
        tvContent.setText(question.getDescription());

        // A null hashtag list leaves the adapter untouched; a non-null list replaces its items and
        // redraws the whole strip.
        if (question.getHashTag() != null) {
            hashTagAdapter.setItems(question.getHashTag());
            hashTagAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * Shows the comment its hosting DialogCommentVideo currently holds as one full-screen row. It
 * reuses CommentStatusFragment's row, bind and toggleLike, so the comment looks and likes as it
 * does in the list. A like tap is recorded in the public didClickLike and lastComment fields for
 * the host to read.
 */
package com.jalrolix.mocha.fragment.onmedia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalrolix.mocha.database.model.onmedia.FeedAction;
import com.jalrolix.mocha.database.model.onmedia.FeedModelOnMedia;
import com.jalrolix.mocha.module.video.dialog.DialogCommentVideo;

/**
 * One comment opened from the comments list (the hosting DialogCommentVideo's current one), with
 * its likes; a like here is handed back to the list (didClickLike, lastComment) on the way back.
 */
public class ReplyCommentFragment extends Fragment {
    /**
     * Set each time a like's toggle is shown, including the rollback shown after a failed request,
     * and never cleared here.
     */
    public boolean didClickLike;
    public FeedAction lastComment;
    private FeedModelOnMedia feed;

    public static ReplyCommentFragment newInstance(FeedModelOnMedia feedContent, boolean needShowKeyboard) {
        ReplyCommentFragment fragment = new ReplyCommentFragment();
        fragment.feed = feedContent;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The row takes its context from container. It is then given match-parent params and a
        // white background so it covers the screen.
        View row = CommentStatusFragment.row(container);
        row.setBackgroundColor(0xFFFFFFFF);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Without a DialogCommentVideo parent, or when that parent holds no comment, the row stays
        // blank and has no like handler.
        FeedAction comment = getParentFragment() instanceof DialogCommentVideo
                ? ((DialogCommentVideo) getParentFragment()).getCurrentFeedAction() : null;
        if (comment != null) {
            CommentStatusFragment.bind(row, comment);
            ((ViewGroup) row).getChildAt(1).setOnClickListener(v -> CommentStatusFragment.toggleLike(comment, () -> {
                didClickLike = true;
                lastComment = comment;
                CommentStatusFragment.bind(row, comment);
            }));
        }
        return row;
    }
}

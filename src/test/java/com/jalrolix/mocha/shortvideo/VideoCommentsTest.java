/*
 * Opens the short-video feed for one number through ShortVideoFeedTest.openFeed, then taps the
 * first row's comment button. It uses the shared await to poll until each asynchronous piece
 * appears in turn: the sheet fragment, the comment fragment nested inside it, and the list
 * contents. After posting a comment and liking one, it checks the result by asking WSOnMedia for
 * the comment list directly instead of reading the UI.
 */
package com.jalrolix.mocha.shortvideo;

import static com.jalrolix.mocha.shortvideo.ShortVideoFeedTest.await;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.restful.WSOnMedia;
import com.jalrolix.mocha.fragment.onmedia.CommentStatusFragment;
import com.jalrolix.mocha.module.short_video.ShortVideoPlayerAdapter;
import com.jalrolix.mocha.module.short_video.ShortVideoPlayerFragment;
import com.jalrolix.mocha.module.video.dialog.DialogCommentVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A short video's comment button opens the comments sheet (DialogCommentVideo) on the
 * video's comments from the server; a new comment and a like reach the server and come back.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCommentsTest {
    @Test
    public void commentsSheetReadsWritesAndLikesComments() throws Exception {
        ShortVideoPlayerFragment feed = ShortVideoFeedTest.openFeed("0930000002");
        ShortVideoFeedTest.row(feed, 0).btnComment.performClick();
        // The sheet is added under the feed's child fragment manager with the tag
        // "DialogCommentVideo", so the test waits for the tag before casting.
        await(() -> feed.getChildFragmentManager().findFragmentByTag("DialogCommentVideo") != null);
        DialogCommentVideo sheet = (DialogCommentVideo) feed.getChildFragmentManager().findFragmentByTag("DialogCommentVideo");
        // The comment list lives one level deeper, in the sheet's own child fragment manager under
        // R.id.fragment_container, and exists only after the sheet has built its view.
        await(() -> sheet.getChildFragmentManager().findFragmentById(R.id.fragment_container) != null);
        CommentStatusFragment comments = (CommentStatusFragment) sheet.getChildFragmentManager().findFragmentById(R.id.fragment_container);
        RecyclerView list = comments.requireView().findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 1); // the server's sample comment on the first video

        ((EditText) comments.requireView().findViewById(R.id.edt_comment)).setText("Lovely");
        comments.requireView().findViewById(R.id.btn_send).performClick();
        // The count going from 1 to 2 shows that the sent comment was added to the list.
        await(() -> list.getAdapter().getItemCount() == 2);

        // RecyclerView creates no view holders until it is measured and laid out, so without this
        // step findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The like label is taken as the second child of the row's root view group.
        TextView likes = (TextView) ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(1);
        likes.performClick();
        // One click on an unliked comment gives the label "Liked · 1".
        assertEquals("Liked · 1", likes.getText().toString());

        // on the server: both comments, the first liked by this number
        String link = ((ShortVideoPlayerAdapter) ShortVideoFeedTest.rows(feed).getAdapter()).getItem(0).getLink();
        // A one-element array lets the callback lambda hand the raw answer back to the polling
        // condition.
        String[] answer = new String[1];
        await(() -> {
            // Every poll sends a new request, and an answer may land in a later pass. Errors are
            // dropped, so polling simply continues until await's limit. Both markers must appear
            // in the same answer.
            new WSOnMedia(ApplicationController.self()).getListComment(link, r -> answer[0] = r, e -> { });
            return answer[0] != null && answer[0].contains("\"isLike\":true") && answer[0].contains("Lovely");
        });
    }
}

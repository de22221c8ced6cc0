/*
 * Loads a link's comments from the OnMedia backend once the view exists and keeps them in one list
 * that the adapter reads. A posted comment is appended to that list when the server answers with
 * code 200. The static row, bind and toggleLike helpers are shared with ReplyCommentFragment, so a
 * comment looks and likes the same on both screens. A like is flipped locally first and flipped
 * back if its request fails. When a DialogCommentVideo hosts this fragment, a tapped comment opens
 * its replies there, and a comment changed on that screen comes back through
 * notifyDataListComment.
 */
package com.jalrolix.mocha.fragment.onmedia;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.onmedia.FeedAction;
import com.jalrolix.mocha.database.model.onmedia.FeedModelOnMedia;
import com.jalrolix.mocha.helper.ListenerHelper;
import com.jalrolix.mocha.module.video.dialog.DialogCommentVideo;
import com.jalrolix.mocha.restful.WSOnMedia;
import com.jalrolix.mocha.util.Utilities;

import java.util.ArrayList;

/**
 * The comments on a link (a video's, or an OnMedia item's in OnMediaActivityNew), read from the OnMedia backend: each with its author and
 * likes (a tap on the likes toggles the user's like, a tap on the comment opens its replies in the
 * hosting DialogCommentVideo), and a box to write one.
 */
public class CommentStatusFragment extends Fragment {
    /**
     * Argument keys: the link whose comments are shown, and whether the input box takes focus when
     * the view is built.
     */
    private static final String URL = "url";
    private static final String SHOW_KEYBOARD = "show_keyboard";

    /**
     * The comments shown, in server order with posted ones appended at the end. The adapter reads
     * this list directly, so each change to it is followed by a notify call.
     */
    private final ArrayList<FeedAction> comments = new ArrayList<>();
    private final Gson gson = new Gson();
    private RecyclerView list;
    private EditText input;
    /**
     * Set only by newInstance and not kept in the arguments. When it is null, sending a comment
     * skips the feed's count update.
     */
    private FeedModelOnMedia feed;

    public static CommentStatusFragment newInstance(String urlKey, boolean showPreview, String rowId, int feedType,
                                                    String actionType, FeedModelOnMedia feed, int feedFrom,
                                                    boolean getDetailUrl, boolean showMenuCopy, boolean isReply,
                                                    boolean isShowKeyboard) {
        CommentStatusFragment fragment = new CommentStatusFragment();
        Bundle args = new Bundle();
        args.putString(URL, urlKey);
        args.putBoolean(SHOW_KEYBOARD, isShowKeyboard);
        fragment.setArguments(args);
        fragment.feed = feed;
        return fragment;
    }

    /**
     * requireArguments throws if the fragment has no arguments; newInstance always sets them.
     */
    private String url() {
        return requireArguments().getString(URL);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_comment_status, container, false);
        list = root.findViewById(R.id.recycler_view);
        input = root.findViewById(R.id.edt_comment);
        Button send = root.findViewById(R.id.btn_send);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(new CommentAdapter());
        send.setOnClickListener(v -> sendComment());
        // Requesting focus is all that the show-keyboard flag does here.
        if (requireArguments().getBoolean(SHOW_KEYBOARD)) input.requestFocus();
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request starts after the view exists because its callback writes to the list's
        // adapter. The response must be a JSON object with a data array. Each element becomes a
        // FeedAction, and the whole list is replaced, so a repeated load does not duplicate rows.
        // On a network error the list stays as it was and a generic error toast shows.
        new WSOnMedia(ApplicationController.self()).getListComment(url(), response -> {
            JsonObject json = JsonParser.parseString(response).getAsJsonObject();
            comments.clear();
            for (JsonElement each : json.getAsJsonArray("data")) comments.add(gson.fromJson(each, FeedAction.class));
            list.getAdapter().notifyDataSetChanged();
        }, error -> toast(ApplicationController.self().getString(R.string.e601_error_but_undefined)));
    }

    /**
     * No toast is shown once the fragment is detached, since callbacks can arrive after the user
     * has left.
     */
    private void toast(String message) {
        if (getContext() != null) Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    private void sendComment() {
        String content = input.getText().toString().trim();
        // The input is trimmed first, so pressing send on a box of spaces sends nothing.
        if (TextUtils.isEmpty(content)) return;
        new WSOnMedia(ApplicationController.self()).postComment(url(), content, response -> {
            JsonObject json = JsonParser.parseString(response).getAsJsonObject();
            // Any code other than 200 shows the server's message and leaves the typed text in
            // place so the user can send it again.
            if (json.get("code").getAsInt() != 200) {
                toast(json.get("message").getAsString());
                return;
            }
            // The server's data object is the new comment. Only its row is inserted: with 4
            // comments already shown, the new one lands at position 4.
            comments.add(gson.fromJson(json.get("data"), FeedAction.class));
            list.getAdapter().notifyItemInserted(comments.size() - 1);
            input.setText("");
            // The feed's comment count becomes the list's size, for example 5 after the fifth
            // comment, and then feed listeners such as OnMediaHotFragment redraw.
            if (feed != null && feed.getFeedContent() != null) {
                feed.getFeedContent().setCountComment(comments.size());
                ListenerHelper.getInstance().notifyFeedOnMedia(false, true);
            }
        }, error -> toast(ApplicationController.self().getString(R.string.e601_error_but_undefined)));
    }

    /** Toggles the user's like of the comment on the server, then shows it. */
    static void toggleLike(FeedAction comment, Runnable shown) {
        // The flipped state is shown before the request is sent. The success callback does nothing
        // more.
        comment.setLike(!comment.isLike());
        shown.run();
        new WSOnMedia(ApplicationController.self()).likeComment(comment.getId(), comment.isLike(), response -> {
        }, error -> {
            // On failure the flag is flipped back and shown again, so the row ends as it was
            // before the tap. The like count itself is never changed here; bind shows getTotalLike
            // as it stands.
            comment.setLike(!comment.isLike());
            shown.run();
        });
    }

    /** A comment changed in its replies screen (its likes): show it as it is now. */
    public void notifyDataListComment(FeedAction changed) {
        // Comments are matched by id, and every entry with that id is replaced. Before the view
        // exists list is null, so then only the data changes.
        if (changed == null) return;
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).getId().equals(changed.getId())) {
                comments.set(i, changed);
                if (list != null) list.getAdapter().notifyItemChanged(i);
            }
        }
    }

    /** A comment's row: author and text, then its likes. */
    static View row(ViewGroup parent) {
        // Child 0 holds the author and text, and child 1 the like label. bind and the click wiring
        // find them by these indexes, so their order must stay as it is.
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        int padding = Utilities.dpToPx(12f);
        row.setPadding(padding, padding, padding, padding);
        // These RecyclerView params suit the list. ReplyCommentFragment replaces them with
        // match-parent params for its full-screen row.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(new TextView(parent.getContext()));
        row.addView(new TextView(parent.getContext()));
        return row;
    }

    /**
     * The msisdn stands as the author, for example "0912: nice". The liked or like string is
     * picked by the flag, and either is formatted with the total likes.
     */
    static void bind(View row, FeedAction comment) {
        ((TextView) ((ViewGroup) row).getChildAt(0)).setText(comment.getMsisdn() + ": " + comment.getContent());
        ((TextView) ((ViewGroup) row).getChildAt(1)).setText(row.getContext().getString(
                comment.isLike() ? R.string.comment_liked : R.string.comment_like, comment.getTotalLike()));
    }

    /**
     * Reads the outer comments list directly rather than holding its own.
     */
    private class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An anonymous ViewHolder is enough, since bind reaches the views by child index.
            return new RecyclerView.ViewHolder(row(parent)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Listeners are set again on every bind, so a recycled row acts on the comment now at
            // its position and not on the one it showed before.
            FeedAction comment = comments.get(position);
            bind(holder.itemView, comment);
            ((ViewGroup) holder.itemView).getChildAt(1).setOnClickListener(v ->
                    toggleLike(comment, () -> bind(holder.itemView, comment)));
            holder.itemView.setOnClickListener(v -> {
                // Replies open only when the parent fragment is a DialogCommentVideo; under any
                // other parent the tap does nothing.
                if (getParentFragment() instanceof DialogCommentVideo) {
                    ((DialogCommentVideo) getParentFragment()).showReplyCommentFragment(comment, feed, false);
                }
            });
        }

        @Override
        public int getItemCount() {
            return comments.size();
        }
    }
}

/*
 * Opens one of two modes for a feed item, chosen by the type_fragment extra (comment when absent).
 * In comment mode the edit box and send button are hidden, and a fragment container is added under
 * the title to fill the remaining height. In status mode, send() checks the text, the link and the
 * network, then posts the action through WSOnMedia.logAppV6. On a code-200 reply it copies the
 * returned comment and share totals into the cached feed model for the same link, marks it shared,
 * tells the feed listeners and closes.
 */
package com.jalrolix.mocha.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.onmedia.FeedContent;
import com.jalrolix.mocha.database.model.onmedia.FeedModelOnMedia;
import com.jalrolix.mocha.fragment.onmedia.CommentStatusFragment;
import com.jalrolix.mocha.helper.ListenerHelper;
import com.jalrolix.mocha.helper.NetworkHelper;
import com.jalrolix.mocha.restful.WSOnMedia;

import org.json.JSONObject;

/**
 * OnMedia's screen for an item: its comments (type_fragment 9, CommentStatusFragment) or a status that shares it to the
 * user's wall. The item comes as its link (data) and content (content_data); once the backend takes the text,
 * the item's counts are updated in the feeds and the feed screens redraw.
 */
public class OnMediaActivityNew extends BaseSlidingFragmentActivity {
    /**
     * These are the values of the type_fragment extra. Any value other than TYPE_COMMENT is
     * handled as writing a status: it gets the status title and logs a SHARE.
     */
    public static final int TYPE_COMMENT = 9;
    public static final int TYPE_WRITE_STATUS = 10;

    private int type;
    private String url;
    private FeedContent feedContent;
    private EditText mEdtContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onmedia_new);
        type = getIntent().getIntExtra("type_fragment", TYPE_COMMENT);
        url = getIntent().getStringExtra("data");
        feedContent = (FeedContent) getIntent().getSerializableExtra("content_data");
        TextView title = findViewById(R.id.tvw_onmedia_title);
        title.setText(type == TYPE_COMMENT ? R.string.onmedia_title_comment : R.string.onmedia_write_status);
        mEdtContent = findViewById(R.id.edt_onmedia_content);
        String status = getIntent().getStringExtra("status");
        // A non-empty status extra prefills the box.
        if (!TextUtils.isEmpty(status)) mEdtContent.setText(status);
        Button send = findViewById(R.id.btn_onmedia_send);
        send.setOnClickListener(v -> send());
        if (type == TYPE_COMMENT) {
            // the app's comments screen for the link: its comments, their authors and likes, and the box to write one
            mEdtContent.setVisibility(View.GONE);
            send.setVisibility(View.GONE);
            // The container is built in code with the fragment_container id so the transaction
            // below can target it. LinearLayout params with height 0 and weight 1 make it take the
            // space left in the title's parent.
            FrameLayout comments = new FrameLayout(this);
            comments.setId(R.id.fragment_container);
            ((ViewGroup) title.getParent()).addView(comments, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, CommentStatusFragment.newInstance(url, false,
                    getIntent().getStringExtra("row_id"), 0, null, ((ApplicationController) getApplication()).getFeedBusiness()
                            .getFeedModelFromUrl(url), 0, false, false, false, false)).commit();
        }
    }

    /**
     * The checks run in this order: empty text blocks only a comment (a share may carry no text),
     * then a missing link, then no connectivity. Each check shows a toast and sends nothing.
     */
    private void send() {
        String text = mEdtContent.getText().toString().trim();
        if (type == TYPE_COMMENT && text.isEmpty()) {
            showToast(R.string.onmedia_hint_enter_comment);
            return;
        }
        if (TextUtils.isEmpty(url)) {
            showToast(R.string.e601_error_but_undefined);
            return;
        }
        if (!NetworkHelper.isConnectInternet(this)) {
            showToast(R.string.no_connectivity_check_again);
            return;
        }
        // Comment mode logs COMMENT; every other type logs SHARE.
        FeedModelOnMedia.ActionLogApp action = type == TYPE_COMMENT
                ? FeedModelOnMedia.ActionLogApp.COMMENT : FeedModelOnMedia.ActionLogApp.SHARE;
        ApplicationController app = (ApplicationController) getApplication();
        new WSOnMedia(app).logAppV6(url, "", feedContent, action, text, getIntent().getStringExtra("row_id"), "", null,
                response -> {
                    JSONObject json;
                    try {
                        json = new JSONObject(response);
                    } catch (Exception e) {
                        showToast(R.string.e601_error_but_undefined);
                        return;
                    }
                    if (json.optInt("code") != 200) {
                        showToast(R.string.e601_error_but_undefined);
                        return;
                    }
                    // The cached model is changed in place. optLong gives 0 for a missing total,
                    // so an absent totalComment sets the comment count to 0.
                    FeedModelOnMedia feed = app.getFeedBusiness().getFeedModelFromUrl(url);
                    if (feed != null && feed.getFeedContent() != null) {
                        feed.getFeedContent().setCountComment(json.optLong("totalComment"));
                        feed.getFeedContent().setCountShare(json.optLong("totalShare"));
                        if (action == FeedModelOnMedia.ActionLogApp.SHARE) feed.setIsShare(1);
                    }
                    // The feed screens redraw from the updated model before this screen closes.
                    ListenerHelper.getInstance().notifyFeedOnMedia(false, true);
                    showToast(type == TYPE_COMMENT ? R.string.comment_success : R.string.onmedia_share_success);
                    finish();
                }, error -> showToast(R.string.e601_error_but_undefined));
    }
}

/*
 * A bottom sheet that fetches help topics from the file domain's help endpoint and flattens them
 * into one list for HelpCenterAdapter: each topic's name as a string, followed by its questions
 * parsed with Gson into Question objects. The dialog is also the adapter's listener. A question
 * shows its answer in an alert, a video opens its link with ACTION_VIEW, and a hashtag reloads the
 * same sheet filtered by that tag.
 */
package com.jalrolix.mocha.module.selfcare.helpcc;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.common.api.http.Http;
import com.jalrolix.mocha.common.api.http.HttpCallBack;
import com.jalrolix.mocha.helper.UrlConfigHelper;
import com.jalrolix.mocha.module.selfcare.helpcc.adapter.HelpCenterAdapter;
import com.jalrolix.mocha.module.selfcare.helpcc.model.Question;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The help center sheet of the self-care home: the server's topics, each a title over its
 * questions and videos. A question opens its answer, a video its link, a hashtag the entries
 * that carry it.
 */
public class HelpCenterDialog extends BottomSheetDialog implements HelpCenterAdapter.HelpCenterAdapterListener {
    private final BaseSlidingFragmentActivity activity;
    private final HelpCenterAdapter adapter;
    private final TextView title;

    public HelpCenterDialog(BaseSlidingFragmentActivity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.sheet_help_center);
        title = findViewById(R.id.tvHelpTitle);
        RecyclerView list = findViewById(R.id.rvHelp);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new HelpCenterAdapter(activity, this);
        list.setAdapter(adapter);
        // The first load runs from the constructor, so fetching starts as soon as the sheet is
        // created, with no tag filter.
        load(null);
    }

    /** The topics, or only the entries with the hashtag. */
    private void load(String hashTag) {
        // The title shows the filter before the reply arrives; for example, tag "sim" shows
        // "#sim".
        title.setText(hashTag == null ? activity.getString(R.string.sc_help_center) : "#" + hashTag);
        Http.Builder request = Http.get(UrlConfigHelper.getInstance(activity).getDomainFile() + "/myid/help/api/questions");
        // Only a filtered load adds the hashTag query parameter.
        if (hashTag != null) request.putParameter("hashTag", hashTag);
        request.withCallBack(new HttpCallBack() {
            @Override
            public void onSuccess(String data) throws Exception {
                JSONArray topics = new JSONObject(data).optJSONArray("result");
                List<Object> items = new ArrayList<>();
                // A missing result or questions array counts as empty. A topic without questions
                // still adds its title row, and a reply with no result clears the list.
                for (int i = 0; topics != null && i < topics.length(); i++) {
                    JSONObject topic = topics.getJSONObject(i);
                    items.add(topic.optString("name"));
                    JSONArray questions = topic.optJSONArray("questions");
                    for (int j = 0; questions != null && j < questions.length(); j++) {
                        items.add(new Gson().fromJson(questions.getJSONObject(j).toString(), Question.class));
                    }
                }
                // Each reply replaces the whole list, so a hashtag load hides the topics shown
                // before it.
                adapter.setItems(items);
            }
        }).execute();
    }

    @Override
    public void clickQuestion(Question question) {
        new AlertDialog.Builder(activity).setTitle(question.getName()).setMessage(question.getDescription())
                .setPositiveButton(R.string.okay, null).show();
    }

    @Override
    public void clickVideoQuestion(Question question) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(question.getThumnail())));
    }

    @Override
    public void clickHashTag(String hashTag) {
        load(hashTag);
    }
}

/*
 * The text box drives the screen. Every change goes through onKeyChanged, which clears any
 * full-results page. It then shows the stored history when the key is empty, or feeds the key to
 * the one SearchSuggestFragment. openTab stacks a SearchSubmitFragment above the suggestions, and
 * onResultClicked routes a picked result by its type. History is a JSON array of strings in its
 * own SharedPreferences file; saveHistory moves a key to the front and trims the list to
 * MAX_HISTORY.
 */
package com.jalrolix.mocha.module.search.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.helper.NavigateActivityHelper;
import com.jalrolix.mocha.model.tab_video.Video;
import com.jalrolix.mocha.module.entertainment.activity.HomeEntertainmentActivity;
import com.jalrolix.mocha.module.livestream_ringme.model.VideoLiveModel;
import com.jalrolix.mocha.module.search.adapter.SearchHistoryAdapter;
import com.jalrolix.mocha.module.search.fragment.SearchFragment;
import com.jalrolix.mocha.module.search.fragment.SearchSubmitFragment;
import com.jalrolix.mocha.module.search.fragment.SearchSuggestFragment;
import com.jalrolix.mocha.module.search.model.CreateThreadChat;
import com.jalrolix.mocha.rmlivestream.RMLivestreamActivity;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Search, opened from where the app offers it (source: which screen). While the box is empty it
 * lists the past searches (kept on the device); as the user types, the suggestions of every kind
 * come (SearchSuggestFragment); "view all" of a kind opens its full results
 * (SearchSubmitFragment). A search that led to a result, or was sent from the keyboard, is kept.
 */
public class SearchAllActivity extends BaseSlidingFragmentActivity {
    public static final String EXTRA_SOURCE = "source";
    static final String PREF_HISTORY = "search_history";
    /**
     * Entries beyond this count, the oldest, are dropped on each save.
     */
    static final int MAX_HISTORY = 10;

    private EditText etSearch;
    private RecyclerView rvHistory;
    private View container;
    private SearchHistoryAdapter historyAdapter;
    private SearchSuggestFragment suggestFragment;
    /**
     * Set back to true whenever the history is shown; other code reads and sets it through its
     * accessors.
     */
    private boolean isShowDataSuggest = true;
    private int source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_all);
        // Passed on unchanged to the suggestion and results fragments.
        source = getIntent().getIntExtra(EXTRA_SOURCE, 0);
        etSearch = findViewById(R.id.et_search);
        rvHistory = findViewById(R.id.rv_history);
        container = findViewById(R.id.fragment_container);
        historyAdapter = new SearchHistoryAdapter(this);
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        rvHistory.setAdapter(historyAdapter);
        showHistory();
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keys are trimmed, so a box holding only spaces counts as empty and shows the
                // history.
                onKeyChanged(s.toString().trim());
            }
        });
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            // Only the keyboard's search action saves the key; returning false leaves other
            // actions to the default handling.
            saveHistory(getKeySearch());
            hideKeyboard();
            return true;
        });
    }

    public String getKeySearch() {
        return etSearch.getText().toString().trim();
    }

    /** Types the key into the box, which searches it. */
    public void setKeySearch(String key) {
        etSearch.setText(key);
        // Setting the text fires the watcher, so the search runs; the cursor goes to the end.
        etSearch.setSelection(etSearch.length());
    }

    private void onKeyChanged(String key) {
        // With a null name and POP_BACK_STACK_INCLUSIVE this pops every entry, so a results page
        // opened by openTab is removed before the suggestions change.
        getSupportFragmentManager().popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (TextUtils.isEmpty(key)) {
            // Cancels the suggestion search still running for the previous key; the fragment is
            // kept for the next key.
            if (suggestFragment != null) suggestFragment.cancelSearch();
            showHistory();
            return;
        }
        rvHistory.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
        if (suggestFragment == null) {
            Bundle args = new Bundle();
            args.putString(SearchFragment.KEY_SEARCH, key);
            args.putInt(SearchFragment.SOURCE, source);
            suggestFragment = SearchSuggestFragment.newInstance(args);
            // commitNow attaches it at once, so the next keystroke finds it ready for setKeySearch
            // rather than making a second one.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, suggestFragment).commitNow();
        } else {
            suggestFragment.setKeySearch(key);
        }
    }

    private void showHistory() {
        isShowDataSuggest = true;
        // The adapter gets its own copy of the list.
        historyAdapter.setItems(new ArrayList<>(getHistory()));
        historyAdapter.notifyDataSetChanged();
        rvHistory.setVisibility(View.VISIBLE);
        container.setVisibility(View.GONE);
    }

    /** The full results of one tab (see SearchSubmitFragment) for the key. */
    public void openTab(int tabId) {
        // The key is kept before the results page opens.
        saveHistory(getKeySearch());
        Bundle args = new Bundle();
        args.putString(SearchFragment.KEY_SEARCH, getKeySearch());
        args.putInt(SearchFragment.SOURCE, source);
        args.putInt(SearchFragment.TAB_ID, tabId);
        // Added to the back stack, so back returns to the suggestions.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, SearchSubmitFragment.newInstance(args))
                .addToBackStack(null)
                .commit();
    }

    /** A result was opened: the key that found it is kept, and the result opens its screen. */
    public void onResultClicked(Object result) {
        saveHistory(getKeySearch());
        ApplicationController app = ApplicationController.self();
        // Checked before the general Video case, since a short video is also a Video. A result of
        // any other type only saves the key.
        if (result instanceof Video && ((Video) result).isShortVideo()) HomeEntertainmentActivity.getCallingIntent(this, (Video) result);
        else if (result instanceof Video) app.getApplicationComponent().providesUtils().openVideoDetail(this, (Video) result);
        else if (result instanceof VideoLiveModel) RMLivestreamActivity.Companion.openStreamDetail(this, String.valueOf(((VideoLiveModel) result).getId()));
        else if (result instanceof CreateThreadChat) NavigateActivityHelper.navigateToChatDetail(this,
                app.getMessageBusiness().findExistingOrCreateNewThread(((CreateThreadChat) result).getKeySearchChat()));
    }

    public boolean isShowDataSuggest() {
        return isShowDataSuggest;
    }

    public void setShowDataSuggest(boolean showDataSuggest) {
        isShowDataSuggest = showDataSuggest;
    }

    private SharedPreferences prefs() {
        // The file and the key inside it share the name PREF_HISTORY.
        return getSharedPreferences(PREF_HISTORY, MODE_PRIVATE);
    }

    /** The past searches, newest first. */
    public ArrayList<String> getHistory() {
        ArrayList<String> list = new ArrayList<>();
        try {
            // A missing entry reads as an empty array.
            JSONArray array = new JSONArray(prefs().getString(PREF_HISTORY, "[]"));
            for (int i = 0; i < array.length(); i++) list.add(array.getString(i));
        } catch (org.json.JSONException e) {
            // Unreadable data is removed, and the entries read before the error are still
            // returned.
            prefs().edit().remove(PREF_HISTORY).apply();
        }
        return list;
    }

    /** Puts the key first (once), keeping the newest MAX_HISTORY. */
    void saveHistory(String key) {
        if (TextUtils.isEmpty(key)) return;
        ArrayList<String> list = getHistory();
        // remove drops an earlier copy so the key appears once. For example, ["a","b","c"] saved
        // with "b" becomes ["b","a","c"], and with ten entries stored a new key pushes out the
        // last one.
        list.remove(key);
        list.add(0, key);
        while (list.size() > MAX_HISTORY) list.remove(list.size() - 1);
        prefs().edit().putString(PREF_HISTORY, new JSONArray(list).toString()).apply();
    }
}

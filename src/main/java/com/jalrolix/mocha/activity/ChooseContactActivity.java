package com.jalrolix.mocha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.PhoneNumber;
import com.jalrolix.mocha.database.model.ReengMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks contacts (the numbers of the device's contacts): to share them into a chat (action 23: "bundle_contact"
 * with "share_contact") or one to forward a message to (action 26: "contact_number" and the "reeng_message").
 * Making a group (actions 21, 22, 32) needs group chats, which the chat server here does not hold: refused.
 */
public class ChooseContactActivity extends BaseSlidingFragmentActivity {
    public static final int ACTION_SHARE_CONTACT = 23;
    public static final int ACTION_FORWARD = 26;
    private final List<PhoneNumber> mNumbers = new ArrayList<>();
    private int mAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAction = getIntent().getIntExtra("action_type", -1);
        if (mAction != ACTION_SHARE_CONTACT && mAction != ACTION_FORWARD) {
            showToast(R.string.chat_group_not_available);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<PhoneNumber> numbers = ((ApplicationController) getApplication()).getContactBusiness().getListNumberUseMocha();
        if (numbers != null) mNumbers.addAll(numbers);
        List<String> rows = new ArrayList<>();
        for (PhoneNumber number : mNumbers) rows.add(number.getName() + "\n" + number.getJidNumber());
        ListView list = new ListView(this);
        list.setId(R.id.choose_contact_list);
        boolean multiple = mAction == ACTION_SHARE_CONTACT;
        list.setChoiceMode(multiple ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        list.setAdapter(new ArrayAdapter<>(this, multiple ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1, rows));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        if (multiple) {
            Button done = new Button(this);
            done.setId(R.id.choose_contact_done);
            done.setText(R.string.action_done);
            done.setOnClickListener(v -> {
                ArrayList<PhoneNumber> chosen = new ArrayList<>();
                for (int i = 0; i < mNumbers.size(); i++) if (list.isItemChecked(i)) chosen.add(mNumbers.get(i));
                if (chosen.isEmpty()) return;
                Bundle contacts = new Bundle();
                contacts.putSerializable("share_contact", chosen);
                setResult(RESULT_OK, new Intent().putExtra("bundle_contact", contacts));
                finish();
            });
            root.addView(done);
        } else {
            list.setOnItemClickListener((parent, view, position, id) -> {
                ReengMessage message = (ReengMessage) getIntent().getSerializableExtra("reeng_message");
                setResult(RESULT_OK, new Intent().putExtra("action_type", mAction)
                        .putExtra("contact_number", mNumbers.get(position).getJidNumber()).putExtra("reeng_message", message));
                finish();
            });
        }
        setContentView(root);
    }
}

/*
 * Reads the requested action once in onCreate, builds the screen in code around a list whose rows
 * match mNumbers index for index, and answers through setResult before finishing. Sharing and
 * group actions use a checkable list confirmed by a Done button, while forwarding finishes on the
 * first tapped row. Group actions go through makeGroup, which checks the input on the UI thread,
 * runs the chat server call on the application's executor, then returns to the UI thread to report
 * or finish; mWorking stops a second tap from starting another call meanwhile.
 */
package com.jalrolix.mocha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.business.MessageBusiness;
import com.jalrolix.mocha.database.model.PhoneNumber;
import com.jalrolix.mocha.database.model.ReengMessage;
import com.jalrolix.mocha.database.model.ThreadMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks contacts (the numbers of the device's contacts): to share them into a chat (action 23: "bundle_contact"
 * with "share_contact"), one to forward a message to (action 26: "contact_number" and the "reeng_message"), the
 * members and name of a new group (action 21; "list_member" are members already) or people to add to the group
 * "thread_id" (action 22). A group made or grown answers its "thread_id" and "thread_type". Broadcast lists
 * (action 32), invite links (33) and group calls (53) are not available.
 */
public class ChooseContactActivity extends BaseSlidingFragmentActivity {
    public static final int ACTION_SHARE_CONTACT = 23;
    public static final int ACTION_FORWARD = 26;
    public static final int ACTION_CREATE_GROUP = 21;
    public static final int ACTION_ADD_TO_GROUP = 22;
    /**
     * Contacts in row order: a list position is also an index here, so both the checked-item scan
     * and the row tap read from it.
     */
    private final List<PhoneNumber> mNumbers = new ArrayList<>();
    private int mAction;
    /**
     * Set while a group call runs and cleared only on failure, since success finishes the screen.
     */
    private boolean mWorking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAction = getIntent().getIntExtra("action_type", -1);
        boolean group = mAction == ACTION_CREATE_GROUP || mAction == ACTION_ADD_TO_GROUP;
        // Any other action, including a missing extra (-1), ends the screen cancelled before any
        // view is set.
        if (mAction != ACTION_SHARE_CONTACT && mAction != ACTION_FORWARD && !group) {
            showToast(R.string.chat_group_not_available);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<PhoneNumber> numbers = ((ApplicationController) getApplication()).getContactBusiness().getListNumberUseMocha();
        // A null list leaves the screen with an empty list.
        if (numbers != null) mNumbers.addAll(numbers);
        List<String> rows = new ArrayList<>();
        for (PhoneNumber number : mNumbers) rows.add(number.getName() + "\n" + number.getJidNumber());
        ListView list = new ListView(this);
        list.setId(R.id.choose_contact_list);
        // Forwarding is the only single-choice action: it uses plain rows and answers on a tap.
        boolean multiple = mAction == ACTION_SHARE_CONTACT || group;
        list.setChoiceMode(multiple ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        list.setAdapter(new ArrayAdapter<>(this, multiple ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1, rows));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ArrayList<String> members = getIntent().getStringArrayListExtra("list_member");
        // Created for every action so the Done handler can read it, but only a new group shows it,
        // so when adding members its text stays empty.
        EditText name = new EditText(this);
        if (mAction == ACTION_CREATE_GROUP) {
            name.setId(R.id.choose_contact_group_name);
            name.setHint(R.string.chat_group_name_hint);
            root.addView(name);
        }
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        if (multiple) {
            Button done = new Button(this);
            done.setId(R.id.choose_contact_done);
            done.setText(R.string.action_done);
            done.setOnClickListener(v -> {
                ArrayList<PhoneNumber> chosen = new ArrayList<>();
                // Scans every position, so the picks come back in list order, not tap order.
                for (int i = 0; i < mNumbers.size(); i++) if (list.isItemChecked(i)) chosen.add(mNumbers.get(i));
                if (group) {
                    makeGroup(name.getText().toString().trim(), members, chosen);
                    return;
                }
                // Sharing with nothing checked does nothing and keeps the screen open.
                if (chosen.isEmpty()) return;
                Bundle contacts = new Bundle();
                contacts.putSerializable("share_contact", chosen);
                setResult(RESULT_OK, new Intent().putExtra("bundle_contact", contacts));
                finish();
            });
            root.addView(done);
        } else {
            list.setOnItemClickListener((parent, view, position, id) -> {
                // The message to forward goes back unchanged with the chosen number and the
                // action.
                ReengMessage message = (ReengMessage) getIntent().getSerializableExtra("reeng_message");
                setResult(RESULT_OK, new Intent().putExtra("action_type", mAction)
                        .putExtra("contact_number", mNumbers.get(position).getJidNumber()).putExtra("reeng_message", message));
                finish();
            });
        }
        setContentView(root);
    }

    /**
     * A new group needs a name and someone besides this account ("list_member" count); people added to a group
     * need someone who is not in it yet. The chat server then makes or grows the group (in the background).
     */
    private void makeGroup(String name, ArrayList<String> members, ArrayList<PhoneNumber> chosen) {
        if (mWorking) return;
        ArrayList<String> numbers = new ArrayList<>();
        // For a new group the existing members come first, and picks already in the list are
        // skipped: members [a] and picks [a, b] give [a, b].
        if (mAction == ACTION_CREATE_GROUP && members != null) numbers.addAll(members);
        for (PhoneNumber number : chosen) {
            // When adding, picks already in the group are dropped: members [a] and picks [a, b]
            // leave only [b].
            boolean inGroup = mAction == ACTION_ADD_TO_GROUP && members != null && members.contains(number.getJidNumber());
            if (!inGroup && !numbers.contains(number.getJidNumber())) numbers.add(number.getJidNumber());
        }
        // Either failed check keeps the screen open with mWorking still false, so the user can fix
        // the input and tap again.
        if (mAction == ACTION_CREATE_GROUP && name.isEmpty()) {
            showToast(R.string.chat_group_name_required);
            return;
        }
        if (numbers.isEmpty()) {
            showToast(R.string.chat_group_member_required);
            return;
        }
        ApplicationController application = (ApplicationController) getApplication();
        MessageBusiness messageBusiness = application.getMessageBusiness();
        // Set on the UI thread before the work starts, so a tap while it runs returns at the top.
        mWorking = true;
        application.getExecutorService().execute(() -> {
            ThreadMessage thread = mAction == ACTION_CREATE_GROUP ? messageBusiness.createGroup(name, numbers)
                    : messageBusiness.getThreadById(getIntent().getIntExtra("thread_id", -1));
            // Creating counts as done once a thread comes back; adding also needs
            // addMembersToGroup to return true.
            boolean done = thread != null && (mAction == ACTION_CREATE_GROUP || messageBusiness.addMembersToGroup(thread, numbers));
            // Back on the UI thread for the toast, setResult and finish.
            runOnUiThread(() -> {
                if (!done) {
                    mWorking = false;
                    showToast(R.string.e604_error_connect_server);
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("thread_id", thread.getId()).putExtra("thread_type", thread.getThreadType()));
                finish();
            });
        });
    }
}

/*
 * A horizontal row built in code: a text line that takes the free width, and a Claim button. bind
 * fills both from one challenge each time the row is reused.
 */
package com.jalrolix.mocha.module.utilities.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.utilities.adapters.TestChallengeAdapter;
import com.jalrolix.mocha.module.utilities.network.response.TestChallengeResponse;

/** One network-test challenge in the list: its name and reward, and Claim once it is done. */
public class ItemChallengeView extends LinearLayout {
    private final TextView title;
    private final Button claim;

    public ItemChallengeView(Context context) {
        this(context, null);
    }

    public ItemChallengeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        title = new AppCompatTextView(context);
        claim = new AppCompatButton(context);
        claim.setText(R.string.network_test_claim);
        // Width 0 with weight 1 gives the text all the room the button leaves.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(claim);
    }

    public void bind(TestChallengeResponse item, TestChallengeAdapter.TestChallengeListener listener) {
        // Status 2 reads as claimed, 1 as done, and anything else, 0 included, as open.
        int state = item.getStatus() == 2 ? R.string.network_test_claimed
                : item.getStatus() == 1 ? R.string.network_test_done : R.string.network_test_open;
        title.setText(getContext().getString(R.string.network_test_challenge_row, item.getName(), item.getReward(), getContext().getString(state)));
        // Claim shows only at status 1, when the reward is ready to claim.
        claim.setVisibility(item.getStatus() == 1 ? View.VISIBLE : View.GONE);
        // The click handler is replaced on each bind, so a reused row reports the item it now
        // shows; a null listener makes the click do nothing.
        claim.setOnClickListener(v -> {
            if (listener != null) listener.onClaim(item);
        });
    }
}

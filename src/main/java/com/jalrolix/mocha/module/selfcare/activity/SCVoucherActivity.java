package com.jalrolix.mocha.module.selfcare.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;

/**
 * The voucher store. The first commit does not hold it: a plain placeholder that shows the
 * category it was opened on.
 */
public class SCVoucherActivity extends BaseSlidingFragmentActivity {
    public static void startActivityForHomeVoucher(int categoryIndex, BaseSlidingFragmentActivity activity) {
        activity.startActivity(new Intent(activity, SCVoucherActivity.class).putExtra("CATEGORY", categoryIndex));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Vouchers, category " + getIntent().getIntExtra("CATEGORY", 0));
        setContentView(text);
    }
}

package com.jalrolix.mocha.module.flashsale.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.module.flashsale.model.FSProduct;

/**
 * The flash-sale screen. The first commit does not hold it: a plain placeholder that shows what it
 * was opened with.
 */
public class HomeFlashSaleActivity extends BaseSlidingFragmentActivity {
    public static Intent getCallingIntent(Context context) {
        return new Intent(context, HomeFlashSaleActivity.class);
    }

    public static Intent getCallingIntent(Context context, FSProduct product) {
        return getCallingIntent(context).putExtra("DATA", product);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().hasExtra("DATA") ? "Flash sale: product" : "Flash sale");
        setContentView(text);
    }
}

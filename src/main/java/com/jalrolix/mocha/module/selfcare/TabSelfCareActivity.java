package com.jalrolix.mocha.module.selfcare;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.base.BaseActivity;
import com.jalrolix.mocha.module.selfcare.fragment.account_detail_charge.SCAccountDetailChargeFragment;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Host of the self-care screens: the TYPE extra picks the screen, DATA (an SCBundle) is handed on
 * to it as its arguments.
 */
public class TabSelfCareActivity extends BaseActivity implements ScrollListener {
    public static final int TYPE_ACCOUNT_DETAIL = 2;
    /** The usage of a period (START_DATE, END_DATE): no first-commit screen shows it yet. */
    public static final int TYPE_POSTAGE_OVERVIEW = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_selfcare);
        int type = getIntent().getIntExtra("TYPE", -1);
        if (type == TYPE_POSTAGE_OVERVIEW) {
            showPeriod(getIntent().getExtras());
            return;
        }
        if (savedInstanceState == null) {
            Fragment fragment = fragmentOf(type);
            if (fragment == null) {
                finish();
                return;
            }
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    private static Fragment fragmentOf(int type) {
        switch (type) {
            case TYPE_ACCOUNT_DETAIL:
                return SCAccountDetailChargeFragment.newInstance();
            default:
                return null;
        }
    }

    /** A plain placeholder naming the period it was opened for. */
    private void showPeriod(Bundle extras) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        TextView text = new TextView(this);
        text.setText(getString(R.string.sc_usage_period, format.format(extras.getLong("START_DATE")), format.format(extras.getLong("END_DATE"))));
        ((android.view.ViewGroup) findViewById(R.id.fragment_container)).addView(text);
    }

    public void gotoPostageOverview(Bundle bundle) {
        startActivity(new Intent(this, TabSelfCareActivity.class).putExtra("TYPE", TYPE_POSTAGE_OVERVIEW).putExtras(bundle));
    }

    /** This host has no floating button to show or hide. */
    @Override
    public void showFabButton() {
    }

    @Override
    public void onScroll(int dy) {
    }
}

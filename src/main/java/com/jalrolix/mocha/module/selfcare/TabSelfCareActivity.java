package com.jalrolix.mocha.module.selfcare;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.base.BaseActivity;
import com.jalrolix.mocha.helper.PermissionHelper;
import com.jalrolix.mocha.module.selfcare.fragment.SCCaptainPacksFragment;
import com.jalrolix.mocha.module.selfcare.fragment.SCStoreFragment;
import com.jalrolix.mocha.module.selfcare.model.SCStore;
import com.jalrolix.mocha.module.selfcare.fragment.account_detail_charge.SCAccountDetailChargeFragment;
import com.jalrolix.mocha.module.selfcare.fragment.loyalty.MyShareOTPFragment;
import com.jalrolix.mocha.module.selfcare.fragment.loyalty.SCChildPointHistoryFragment;
import com.jalrolix.mocha.module.selfcare.model.SCBanner;
import com.jalrolix.mocha.module.selfcare.network.request.RegisterMyShareRequest;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;
import com.jalrolix.mocha.module.selfcare.model.SCPackage;
import com.jalrolix.mocha.module.selfcare.widget.PackageDetailDialogV2;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Host of the self-care screens: the TYPE extra picks the screen, DATA (an SCBundle) is handed on
 * to it as its arguments.
 */
public class TabSelfCareActivity extends BaseActivity implements ScrollListener {
    public static final int TYPE_ACCOUNT_DETAIL = 2;
    /** A group's packages (GROUP_CODE, else the captain packs); DATA's type 0 packages, 1 services. */
    public static final int TYPE_PACKAGES = 10;
    public static final String GROUP_CAPTAIN = "CAPTAIN";
    public static final int TYPE_STORES = 6;
    /** A store's detail (STORE_DATA): no first-commit screen shows it yet. */
    public static final int TYPE_STORE_DETAIL = 7;
    /** The usage of a period (START_DATE, END_DATE): no first-commit screen shows it yet. */
    public static final int TYPE_POSTAGE_OVERVIEW = 3;
    /** The account's point history (all types) for the current number. */
    public static final int TYPE_LOYALTY = 13;
    /** MyShare: the current number is registered with an OTP sent to the account. */
    public static final int TYPE_MYSHARE = 14;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_selfcare);
        int type = getIntent().getIntExtra("TYPE", -1);
        if (type == TYPE_POSTAGE_OVERVIEW) {
            showPeriod(getIntent().getExtras());
            return;
        }
        if (type == TYPE_STORE_DETAIL) {
            showStore((SCStore) getIntent().getSerializableExtra("STORE_DATA"));
            return;
        }
        String placeholder = placeholderOf(type);
        if (placeholder != null) {
            TextView text = new TextView(this);
            text.setText(placeholder);
            ((android.view.ViewGroup) findViewById(R.id.fragment_container)).addView(text);
            return;
        }
        if (savedInstanceState == null) {
            Fragment fragment = fragmentOf(type, getIntent());
            if (fragment == null) {
                finish();
                return;
            }
            // A screen that sets its own arguments (the packages keep their type) holds them.
            if (fragment.getArguments() == null) fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    private static Fragment fragmentOf(int type, Intent intent) {
        switch (type) {
            case TYPE_ACCOUNT_DETAIL:
                return SCAccountDetailChargeFragment.newInstance();
            case TYPE_PACKAGES:
                String group = intent.getStringExtra("GROUP_CODE");
                return SCCaptainPacksFragment.newInstance(intent.getExtras(), group == null ? GROUP_CAPTAIN : group,
                        intent.getStringExtra("GROUP_NAME"), intent.getStringExtra("GROUP_DESC"));
            case TYPE_STORES:
                return SCStoreFragment.newInstance();
            case TYPE_LOYALTY:
                return SCChildPointHistoryFragment.newInstance(null);
            case TYPE_MYSHARE:
                intent.putExtra("DATA", new RegisterMyShareRequest(SCUtils.getPhoneNumber()));
                return new MyShareOTPFragment();
            default:
                return null;
        }
    }

    /**
     * The name shown for a type whose screen no first-commit file holds: top up (4), a banner's
     * detail (12, its name), MyCredit (16), the infinity plan (20), data share (24); else null.
     */
    private String placeholderOf(int type) {
        switch (type) {
            case 4:
                return getString(R.string.sc_recharge_title);
            case 12:
                return ((SCBanner) getIntent().getSerializableExtra("DATA")).getName();
            case 16:
                return getString(R.string.sc_mycredit);
            case 20:
                return getString(R.string.sc_infinity_plan);
            case 24:
                return getString(R.string.data_share_title);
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

    /** A plain placeholder naming the store it was opened for. */
    private void showStore(SCStore store) {
        TextView text = new TextView(this);
        text.setText(store.getName() + "\n" + store.getAddr());
        ((android.view.ViewGroup) findViewById(R.id.fragment_container)).addView(text);
    }

    public void gotoStoreDetail(Bundle bundle) {
        startActivity(new Intent(this, TabSelfCareActivity.class).putExtra("TYPE", TYPE_STORE_DETAIL).putExtras(bundle));
    }

    /** The hosted screens asked through PermissionHelper: the answer goes back to them. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void gotoPostageOverview(Bundle bundle) {
        startActivity(new Intent(this, TabSelfCareActivity.class).putExtra("TYPE", TYPE_POSTAGE_OVERVIEW).putExtras(bundle));
    }

    /** A package's detail (DATA, an SCPackage): its detail dialog, where it is bought or gifted. */
    public void gotoPackageDetail(Bundle args) {
        new PackageDetailDialogV2(this, (SCPackage) args.getSerializable("DATA"), 0, args.getInt("KEY_FROM_SOURCE")).show();
    }

    /** A group's whole list (DATA, an SCBundle with the group). */
    public void gotoPackageList(Bundle args) {
        startActivity(new Intent(this, TabSelfCareActivity.class).putExtra("TYPE", TYPE_PACKAGES).putExtras(args));
    }

    /** This host has no floating button to show or hide. */
    @Override
    public void showFabButton() {
    }

    @Override
    public void onScroll(int dy) {
    }
}

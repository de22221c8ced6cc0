/*
 * Hosts ShareLocationFragment and acts as its listener. It passes in the intent's input type (1
 * when absent), address and coordinates. It opens external map intents when the fragment asks for
 * directions or a place, and it returns a picked location to the caller under the same three
 * extras it reads. The fragment is added only on first creation, so after a rotation the restored
 * one is kept.
 */
package com.jalrolix.mocha.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.fragment.sharelocation.ShareLocationFragment;
import com.jalrolix.mocha.helper.PermissionHelper;

import java.util.Locale;

/**
 * Shares a location (input type 1: the map's centre, picked and sent back to the chat as address, latitude and
 * longitude) or shows a received one (type 2), in ShareLocationFragment; directions and the place open in a maps
 * app.
 */
public class ShareLocationActivity extends BaseSlidingFragmentActivity implements ShareLocationFragment.OnFragmentAppInfoListener {
    /**
     * Handed to the fragment through getmToolBarView().
     */
    private View mToolBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_location);
        mToolBarView = findViewById(R.id.share_location_toolbar);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            getSupportFragmentManager().beginTransaction().replace(R.id.share_location_container,
                    ShareLocationFragment.newInstance(intent.getIntExtra("data_location_input_type", 1),
                            intent.getStringExtra("data_location_address"), intent.getStringExtra("data_location_latitude"),
                            intent.getStringExtra("data_location_longitude"))).commit();
        }
    }

    public View getmToolBarView() {
        return mToolBarView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go through the default handling first, then to PermissionHelper.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void navigateToDirect(LatLng from, LatLng to) {
        // Locale.ROOT keeps the decimal separator a dot in any device language. %f writes six
        // decimals, for example 21.028511,105.804817.
        openMaps(Uri.parse(String.format(Locale.ROOT, "https://maps.google.com/maps?saddr=%f,%f&daddr=%f,%f",
                from.latitude, from.longitude, to.latitude, to.longitude)));
    }

    @Override
    public void navigateToMaps(LatLng to, String address) {
        // The point appears twice: as the geo location and as the query, with the address as its
        // label. A null address becomes an empty label, and Uri.encode escapes the text.
        openMaps(Uri.parse(String.format(Locale.ROOT, "geo:%f,%f?q=%f,%f(%s)", to.latitude, to.longitude,
                to.latitude, to.longitude, Uri.encode(address == null ? "" : address))));
    }

    /**
     * If no installed app can open the URI, the ActivityNotFoundException becomes a toast instead
     * of a crash.
     */
    private void openMaps(Uri uri) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (android.content.ActivityNotFoundException e) {
            showToast(R.string.permission_activity_notfound);
        }
    }

    @Override
    public void returnResultShareLocation(String address, String latitude, String longitude) {
        // Latitude and longitude go back as the strings the fragment gave, under the keys onCreate
        // reads.
        setResult(RESULT_OK, new Intent().putExtra("data_location_address", address)
                .putExtra("data_location_latitude", latitude).putExtra("data_location_longitude", longitude));
        finish();
    }
}

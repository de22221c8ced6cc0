/*
 * Stand-in for Google Maps' map (play-services-maps draws tiles with Google Play services, which
 * do not run here): it keeps the markers added and the camera's target, and its view
 * (SupportMapFragment's) lists them in plain text.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class GoogleMap {
    private final TextView view;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private LatLng target;
    private boolean myLocationEnabled;

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    GoogleMap(TextView view) {
        this.view = view;
        show();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        show();
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
    }

    /** The plain map has nothing to load: it is loaded at once. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (callback != null) callback.onMapLoaded();
    }

    public void animateCamera(CameraUpdate update) {
        target = update.target;
        show();
    }

    public Marker addMarker(MarkerOptions options) {
        markers.add(options);
        show();
        return new Marker(options);
    }

    private void show() {
        StringBuilder text = new StringBuilder();
        if (target != null) text.append(String.format(Locale.US, "Centre %.4f, %.4f", target.latitude, target.longitude));
        if (myLocationEnabled) text.append(text.length() > 0 ? " · " : "").append("my location shown");
        for (MarkerOptions m : markers) {
            text.append('\n').append(String.format(Locale.US, "• %s (%.4f, %.4f)", m.getTitle(), m.getPosition().latitude, m.getPosition().longitude));
        }
        view.setText(text);
    }
}

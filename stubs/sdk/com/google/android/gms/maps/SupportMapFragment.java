/*
 * Stand-in for Google Maps' SupportMapFragment (the maps SDK needs Google Play services, which do not run here; no
 * map is drawn): a plain area that shows the camera's point and the markers as text, and hands its GoogleMap to
 * getMapAsync's callback once its view exists.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SupportMapFragment extends Fragment {
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private final GoogleMap map = new GoogleMap(this::draw);
    private TextView view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = new TextView(inflater.getContext());
        view.setBackgroundColor(0xFFDCEFD8);
        draw();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        List<OnMapReadyCallback> callbacks = new ArrayList<>(pending);
        pending.clear();
        for (OnMapReadyCallback callback : callbacks) callback.onMapReady(map);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (view != null) {
            view.post(() -> callback.onMapReady(map));
        } else {
            pending.add(callback);
        }
    }

    private void draw() {
        if (view == null) return;
        StringBuilder text = new StringBuilder(String.format(Locale.US, "Centre %.4f, %.4f (zoom %.0f)",
                map.getCameraPosition().target.latitude, map.getCameraPosition().target.longitude, map.getCameraPosition().zoom));
        if (map.isMyLocationEnabled()) text.append(" · my location shown");
        for (Marker marker : map.getMarkers()) {
            text.append(String.format(Locale.US, "\n• %s (%.4f, %.4f)", marker.getTitle(), marker.getPosition().latitude, marker.getPosition().longitude));
        }
        view.setText(text);
    }
}

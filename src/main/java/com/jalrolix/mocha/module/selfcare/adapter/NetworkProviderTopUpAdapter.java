/*
 * Lays out network provider services in equal-width cells across the screen width and reports taps
 * as a stream. setItems stores the list through BaseAdapter, then derives one cell size from the
 * screen width and the item count. Each bind applies that size to the holder and hands it the
 * service. It also makes a tap emit the bound service on itemClickObserver to whoever subscribed
 * through getItemClickObserver.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.holder.NetworkProviderViewHolder;
import com.jalrolix.mocha.module.selfcare.model.TopupDetailResponse;
import com.jalrolix.mocha.util.Utilities;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;

public class NetworkProviderTopUpAdapter extends BaseAdapter<NetworkProviderViewHolder, TopupDetailResponse.Detail.Service> {

    /**
     * Cell size in pixels, set by setItems. It stays 0 until a non-empty list arrives while
     * ApplicationController.self() is non-null, and it keeps its old value after an empty or null
     * list.
     */
    private int sizeItem;

    /**
     * A PublishSubject delivers only the clicks that happen after a subscriber attaches; earlier
     * taps are not replayed.
     */
    private PublishSubject<TopupDetailResponse.Detail.Service> itemClickObserver = PublishSubject.create();

    public NetworkProviderTopUpAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public NetworkProviderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_network_provider, parent, false);
        return new NetworkProviderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NetworkProviderViewHolder holder, int position) {
        holder.setSizeImage(sizeItem);
        final TopupDetailResponse.Detail.Service item = getItems().get(position);
        holder.setElement(item);
        // The listener is replaced on every bind, so a tap emits the service this holder was last
        // bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickObserver.onNext(item);
            }
        });
    }

    public Observable<TopupDetailResponse.Detail.Service> getItemClickObserver() {
        return itemClickObserver;
    }

    @Override
    public void setItems(ArrayList<TopupDetailResponse.Detail.Service> items) {
        super.setItems(items);
        if (items == null || items.size() <= 0) {
            return;
        }
        ApplicationController applicationController = ApplicationController.self();
        if (applicationController != null) {
            // Screen width minus n+1 gaps of 16dp, shared by n items with integer division. For
            // example, with a width of 1080 px, three items and dpToPx(16.0F) returning 48, the
            // result is (1080 - 48 * 4) / 3 = 296.
            sizeItem = (applicationController.getWidthPixels() - Utilities.dpToPx(16.0F) * (items.size() + 1)) / items.size();
        }
    }

    private void resetSelect(TopupDetailResponse.Detail.Service service) {
        if (getItems() == null) {
            return;
        }
        for (TopupDetailResponse.Detail.Service item : getItems()) {
            if (!item.getId().equals(service.getId())) {
                item.setSelected(false);
            }
        }
    }

    /**
     * Every row uses the same layout and holder, so there is a single view type, 0.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}

/*
 * Shows self-care service tiles and publishes the id of a tapped tile on an RxJava stream. In
 * vertical mode items are shown in the given order. In horizontal mode setItems first pads and
 * reorders them, so that each pair of consecutive positions holds one tile from each of two rows.
 * The click handler is attached once per holder and reads the holder's current position, so it
 * stays correct as holders are recycled.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.holder.SCServiceSelfCareHolder;
import com.jalrolix.mocha.module.selfcare.model.ItemServiceSelfCare;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;

public class ServiceSelfCareAdapter extends BaseAdapter<SCServiceSelfCareHolder, ItemServiceSelfCare> {
    public static final int NUMBER_ITEM_IN_ROW = 4;
    int numberItemInRow;
    /**
     * A PublishSubject emits only to observers already subscribed when the click happens; earlier
     * clicks are not replayed.
     */
    private PublishSubject<Integer> itemClickObservable = PublishSubject.create();
    private int widthItem;
    private int orientation;

    public ServiceSelfCareAdapter(Activity activity, ArrayList<ItemServiceSelfCare> items, int widthItem, int numberItemInRow) {
        super(activity, items);
        this.orientation = LinearLayoutManager.VERTICAL;
        this.widthItem = widthItem;
        this.numberItemInRow = numberItemInRow;
    }

    public ServiceSelfCareAdapter(Activity context, int widthItem, int orientation, int numberItemInRow) {
        super(context);
        this.widthItem = widthItem;
        this.orientation = orientation;
        this.numberItemInRow = numberItemInRow;
    }

    /**
     * Affects only later setItems calls; items already set keep their order.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public SCServiceSelfCareHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_service_seflcare, parent, false);
        SCServiceSelfCareHolder scServiceSelfCareHolder = new SCServiceSelfCareHolder(view, widthItem);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = scServiceSelfCareHolder.getAdapterPosition();
                // A holder that is being removed has no adapter position, so its click is dropped.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                itemClickObservable.onNext(getItems().get(position).id);
            }
        });
        return scServiceSelfCareHolder;
    }

    @Override
    public void onBindViewHolder(SCServiceSelfCareHolder holder, int position) {
        ItemServiceSelfCare serviceSelfCares = getItems().get(position);
        holder.setElement(serviceSelfCares);
    }

    @Override
    public void setItems(ArrayList<ItemServiceSelfCare> items) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            super.setItems(reOrderListItem(items));
        } else {
            super.setItems(items);
        }

    }

    public Observable<Integer> getItemClickObservable() {
        return itemClickObservable;
    }

    /**
     * Requires numberItemInRow to be greater than zero, or the division throws
     * ArithmeticException. Returns null for null input.
     */
    public ArrayList<ItemServiceSelfCare> reOrderListItem(ArrayList<ItemServiceSelfCare> items) {
        if (items == null) {
            return null;
        }

        // Thêm các phần tử rỗng nếu cần
        int numberBlock = items.size() / (numberItemInRow * 2) + 1; // Số block cần tạo ra
        // Pads the list with filler items up to the next full block of 2 × numberItemInRow. With 4
        // per row, 5 items make one block and get 3 fillers to reach 8. Exactly 8 items give
        // numberBlock 2 and get 8 fillers to reach 16. An empty list becomes 8 fillers.
        if (items.size() < numberBlock * numberItemInRow * 2) {
            ArrayList<ItemServiceSelfCare> results = new ArrayList<>(items);
            while (results.size() < numberBlock * numberItemInRow * 2) {
                // Fillers are ordinary items, so tapping one still goes through the click handler
                // and emits its id.
                results.add(new ItemServiceSelfCare(0, -1, -1, true));
            }
            items = results;
        }

        // Tạo danh sách kết quả có cùng kích thước với danh sách đầu vào
        ArrayList<ItemServiceSelfCare> result = new ArrayList<>(items.size());

        // Sắp xếp các phần tử trong danh sách đầu vào vào danh sách kết quả
        for (int i = 0; i < items.size(); i++) {
            // With n as numberItemInRow, output pair k of block b holds inputs b·2n + k and b·2n +
            // n + k. Here i/2 walks k, n·(i/(2n)) skips past earlier blocks, and n·(i%2) picks the
            // second row. With n = 4, output positions 0 to 7 take inputs 0,4,1,5,2,6,3,7, and
            // position 8 takes input 8.
            int index = (i / 2) + numberItemInRow * ((i % 2) + (((i / (numberItemInRow * 2)))));
            result.add(items.get(index));
        }

        return result;
    }

    @Override
    public int getItemViewType(int position) {
        // All rows use one view type.
        return 0;
    }
}

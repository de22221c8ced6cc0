/*
 * Lists registered packages under a single header row. Position 0 is a header with an info icon,
 * and each later position shows getItems() entry (position - 1) through SCPackageRegisterHolderV2.
 * getItemCount, getItemViewType and onBindViewHolder all rely on this one-row offset, so changing
 * one without the others shifts the list or runs past its end. A tap on the header icon becomes an
 * onExplainClick call that carries the icon's window position and size.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.jalrolix.mocha.adapter.BaseAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.holder.BaseViewHolder;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.holder.SCPackageRegisterHolderV2;
import com.jalrolix.mocha.module.selfcare.model.SCPackage;

import java.util.ArrayList;

public class SCPackageRegisteredAdapter extends BaseAdapter<BaseViewHolder, SCPackage> {

    private AbsInterface.OnPackageRegisteredListener listener;

    public SCPackageRegisteredAdapter(Activity activity, ArrayList<SCPackage> items, AbsInterface.OnPackageRegisteredListener listener) {
        super(activity, items);
        this.listener = listener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns 0 only for position 0, so this branch builds the header and
        // every other row gets the package layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_purchased_package, parent, false);
            return new HeaderViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sc_purchased_package_v2, parent, false);
        return new SCPackageRegisterHolderV2(view, listener);
    }


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder instanceof SCPackageRegisterHolderV2) {
            // position 0 is the header, items start at 1
            holder.setElement(getItems().get(position - 1));
        } else if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).imgInfo.setOnClickListener(view -> {
                // getLocationInWindow fills x then y of the icon's top-left corner. It is read
                // when the tap happens, so any scrolling is already reflected.
                int[] location = new int[2];
                ((HeaderViewHolder) holder).imgInfo.getLocationInWindow(location);
                // The listener may be null, and then a tap does nothing.
                if (listener != null) {
                    listener.onExplainClick(location, ((HeaderViewHolder) holder).imgInfo.getWidth(), ((HeaderViewHolder) holder).imgInfo.getHeight());
                }

            });
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so the header is hidden too. With 3 packages the
        // count is 4: the header plus 3 rows.
        if (getItems() != null && getItems().size() > 0)
            return getItems().size() + 1;
        else
            return 0;

    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    /**
     * Holder for the header row. It carries no data, so setElement is empty and only the icon
     * reference is used.
     */
    public static class HeaderViewHolder extends BaseViewHolder {

        /**
         * Looked up once in the constructor and reused on each bind to attach the click listener.
         */
        AppCompatImageView imgInfo;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            imgInfo = itemView.findViewById(R.id.imgInfo);
        }

        @Override
        public void setElement(Object obj) {

        }
    }
}

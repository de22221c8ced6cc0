/*
 * Shows a titled list of subscribed items in one of two modes fixed at construction: services or
 * packages. The constructor builds only the adapter for its mode and attaches it. setData sets the
 * matching title, replaces that adapter's items and redraws it, and setCheckRenew forwards a row
 * position to the package adapter. Each mode reports taps through its own listener interface.
 */
package com.jalrolix.mocha.module.selfcare.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.base.BaseAdapter;
import com.jalrolix.mocha.module.newdetails.view.BaseViewHolder;
import com.jalrolix.mocha.module.selfcare.adapter.SCAccountDetailAdapter;
import com.jalrolix.mocha.module.selfcare.adapter.SCAccountPackageAdapter;
import com.jalrolix.mocha.module.selfcare.adapter.SCAccountServiceAdapter;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.model.SCPackage;

import java.util.ArrayList;

public class SCAccountServiceHolder extends BaseViewHolder {

    private TextView tvTitle;
    private RecyclerView recyclerView;
    private AbsInterface.OnAccountPackageListener packageListener;
    private Context context;
    private AbsInterface.OnPackageListener listener;
    private SCAccountServiceAdapter adapterService;
    private SCAccountPackageAdapter adapterPackage;
    private ArrayList<SCPackage> data;
    private int type;

    public SCAccountServiceHolder(Context context, View itemView, AbsInterface.OnPackageListener listener, AbsInterface.OnAccountPackageListener packageListener, int type) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        this.packageListener = packageListener;
        this.type = type;
        tvTitle = itemView.findViewById(R.id.tvTitle);
        recyclerView = itemView.findViewById(R.id.recycler_view);
        // Only one of the two adapter fields is ever non-null, chosen by comparing type with
        // SCAccountDetailAdapter.TYPE_SERVICE.
        if (type == SCAccountDetailAdapter.TYPE_SERVICE) {
            adapterService = new SCAccountServiceAdapter(context, listener);
            setAccountAdapter(adapterService);
        } else {
            adapterPackage = new SCAccountPackageAdapter(context, packageListener);
            setAccountAdapter(adapterPackage);
        }
    }

    private void setAccountAdapter(BaseAdapter adapter) {
        // The adapter and list settings are applied only while the list has no item decorations;
        // otherwise the list is left without this adapter.
        if (recyclerView.getItemDecorationCount() <= 0) {
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(adapter);
        }
    }

    public void setData(ArrayList<SCPackage> data) {
        this.data = data;
        // The branch tests type against 1, and its null check lets it run only when the package
        // adapter was built; otherwise nothing is updated here.
        if (this.type == 1) {
            if (adapterPackage != null) {
                tvTitle.setText(context.getString(R.string.sc_package_subscribed));
                adapterPackage.setItemsList(data);
                adapterPackage.notifyDataSetChanged();
            }
        } else {
            if (adapterService != null) {
                tvTitle.setText(context.getString(R.string.sc_services_subscribed));
                adapterService.setItemsList(data);
                adapterService.notifyDataSetChanged();
            }
        }

    }

    public void setCheckRenew(int position) {
        if (adapterPackage != null) {
            // Has no effect in service mode, where the package adapter is null.
            adapterPackage.setCheckRenew(position);
        }
    }
}

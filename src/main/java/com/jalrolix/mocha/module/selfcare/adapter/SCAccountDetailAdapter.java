/*
 * Builds an account detail list from one SCAccountDetail. It shows one info row per account data
 * info entry first, then at most one services row and at most one packages row. getItemCount and
 * getItemViewType both derive this order from the three list sizes. onBindViewHolder repeats the
 * type lookup to decide which list a shared service holder receives, and the two listeners given
 * to the constructor are passed to every service and package holder.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.base.BaseAdapter;
import com.jalrolix.mocha.module.newdetails.view.BaseViewHolder;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.holder.SCAccountInfoHolder;
import com.jalrolix.mocha.module.selfcare.holder.SCAccountServiceHolder;
import com.jalrolix.mocha.module.selfcare.model.SCAccountDataInfo;
import com.jalrolix.mocha.module.selfcare.model.SCAccountDetail;
import com.jalrolix.mocha.module.selfcare.model.SCPackage;

public class SCAccountDetailAdapter extends BaseAdapter<BaseViewHolder> {

    public static final int TYPE_INFO = 0;
    public static final int TYPE_PACKAGE = 1;
    public static final int TYPE_SERVICE = 2;
    public static final int TYPE_EMPTY = 3;

    /**
     * Set only through setItemsList. While it is null the adapter reports zero rows, so
     * getItemViewType, which reads data without a null check, is not reached.
     */
    private SCAccountDetail data;
    private AbsInterface.OnPackageListener listener;
    private AbsInterface.OnAccountPackageListener packageListener;

    public SCAccountDetailAdapter(Context context,AbsInterface.OnPackageListener listener,AbsInterface.OnAccountPackageListener packageListener) {
        super(context);
        this.listener = listener;
        this.packageListener = packageListener;
    }

    /**
     * Only stores the reference; this method sends no change notification.
     */
    public void setItemsList(SCAccountDetail items) {
        this.data = items;
    }

    /**
     * Indexes the package list itself, not an adapter position. It returns null when no data is
     * set or when currentPos falls outside 0 to size-1.
     */
    public SCPackage getItemPackage(int currentPos) {
        if (data == null || currentPos < 0 || currentPos >= data.getPackageList().size()) {
            return null;
        }
        return data.getPackageList().get(currentPos);
    }

    @Override
    public int getItemViewType(int position) {
        // no account info rows: only the service and package rows
        if (data.getAccountDataInfo().size() == 0) {
            if (position == 0) {
                if (data.getSevicesList().size() > 0) {
                    return TYPE_SERVICE;
                }
                return TYPE_PACKAGE;
            } else if (position > 0) {
                return TYPE_PACKAGE;
            }
        } else {
            // Info rows occupy positions 0 to infoSize-1. The row right after them is services
            // when any exist, otherwise packages, and every later position is packages. For
            // example, 2 info entries, 3 services and 4 packages give 4 rows: positions 0 and 1
            // are INFO, 2 is SERVICE and 3 is PACKAGE.
            if (position < data.getAccountDataInfo().size()) {
                return TYPE_INFO;
            } else if (position == data.getAccountDataInfo().size()) {
                if (data.getSevicesList().size() > 0) {
                    return TYPE_SERVICE;
                }
                return TYPE_PACKAGE;
            } else if (position > data.getAccountDataInfo().size()) {
                return TYPE_PACKAGE;
            }
        }
        // Reached only for a negative position.
        return TYPE_EMPTY;
    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        }
        // Counts one row per info entry plus one row for each non-empty service or package list,
        // matching the order used by getItemViewType. With no info, no services and one package,
        // the count is 1 and position 0 is PACKAGE.
        return data.getAccountDataInfo().size() + (data.getPackageList().size() > 0 ? 1 : 0) + (data.getSevicesList().size() > 0 ? 1 : 0);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_INFO) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_sc_account_detail_info, null);
            return new SCAccountInfoHolder(mContext, itemView);
        } else if (viewType == TYPE_SERVICE) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_sc_account_detail_sevices, parent, false);
            // Services and packages share one layout and one holder class; the type passed in
            // tells the holder which kind of row it is.
            return new SCAccountServiceHolder(mContext, itemView,listener,packageListener, TYPE_SERVICE);
        } else if (viewType == TYPE_PACKAGE) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_sc_account_detail_sevices, parent, false);
            return new SCAccountServiceHolder(mContext, itemView,listener,packageListener, TYPE_PACKAGE);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, null);
            return new BaseViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Info rows come first, so the adapter position is also the index into the account data
        // info list.
        if (holder instanceof SCAccountInfoHolder) {
            ((SCAccountInfoHolder) holder).setData(data.getAccountDataInfo().get(position));
        } else if (holder instanceof SCAccountServiceHolder) {
            SCAccountServiceHolder accountServiceHolder = (SCAccountServiceHolder) holder;
            // The same holder class serves both kinds of rows, so the type is worked out again
            // from the position to choose between the package list and the services list.
            int typeEm = getItemViewType(position);
            if (typeEm == TYPE_PACKAGE) {
                accountServiceHolder.setData(data.getPackageList());
            } else {
                accountServiceHolder.setData(data.getSevicesList());
            }
        }
    }
}

/*
 * Shows a list of purchased packages as rows from item_sc_purchased_package. Each row has an
 * expiry date, an icon, gift, buy-again and unsubscribe buttons, an explain icon and an auto-renew
 * switch. The caller supplies the list through setItemsList and the listener at construction. Each
 * tap in a row goes to that listener with the row's SCPackage, or, for the explain icon, with the
 * icon's window location and size. Auto-renew changes are reported as a position plus the new
 * state, and setCheckRenew rebinds a row so its switch shows the stored flag again.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.kyleduo.switchbutton.SwitchButton;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.base.BaseAdapter;
import com.jalrolix.mocha.module.newdetails.view.BaseViewHolder;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.model.SCPackage;
import com.jalrolix.mocha.module.selfcare.utils.SCImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SCAccountPackageAdapter extends BaseAdapter<BaseViewHolder>
        implements CompoundButton.OnCheckedChangeListener {
    /**
     * Receives every row action; each click handler checks it for null before calling it.
     */
    private AbsInterface.OnAccountPackageListener listener;
    /**
     * Holds the caller's list itself; while it is null, getItemCount returns 0 and no row is
     * bound.
     */
    private ArrayList<SCPackage> data;
    /**
     * Overwritten on every bind, so it refers only to the switch of the most recently bound row.
     */
    private SwitchButton switchAutoRenew;
    /**
     * Position of the most recently bound holder; only onCheckedChanged reads it.
     */
    private int adapterPosition;

    public SCAccountPackageAdapter(Context context,
                                   AbsInterface.OnAccountPackageListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Replaces the list and redraws every row; changing the list later without another call leaves
     * the rows showing old data.
     */
    public void setItemsList(ArrayList<SCPackage> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sc_purchased_package, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        SCPackage model = data.get(position);
        if (model != null) {
            try {
                if (model.getExpiredDate() != null) {
                    // Converts a yyyy-MM-dd HH:mm:ss expiry into day/month/year, which drops the
                    // time part; a string in another layout throws ParseException, caught below,
                    // and tvExpire is left as it was.
                    Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            .parse(model.getExpiredDate());
                    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                    String output = formatter.format(date);
                    // expire_bold is read as HTML, so its markup styles the inserted date.
                    holder.setText(R.id.tvExpire,
                            Html.fromHtml(mContext.getString(R.string.expire_bold, output)));
                } else {
                    // Set explicitly because a recycled holder may still show the date of an
                    // earlier row.
                    holder.setText(R.id.tvExpire, "");
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
            SCImageLoader.setImage(mContext, (ImageView) holder.getView(R.id.imgPackage), model.getIconUrl());
            // Each lambda captures this bind's model, and rebinding replaces the listener, so a
            // recycled holder reports the package it currently shows.
            holder.getView(R.id.imgPackage).setOnClickListener(v -> {
                if (listener != null) {
                    listener.onImagePackageClick(model);
                }
            });
            holder.getView(R.id.btnGift).setOnClickListener(v -> {
                if(listener != null){
                    listener.onGiftClick(model);
                }
            });
            holder.getView(R.id.btnBuyAgain).setOnClickListener(v -> {
                if (listener != null) {
                    listener.onBuyAgainClick(model);
                }
            });
            holder.getView(R.id.btnUnSubscribe).setOnClickListener(v -> {
                if (listener != null) {
                    listener.onUnSubscribeClick(model);
                }
            });
            holder.getView(R.id.icUnSubExplain).setOnClickListener(v -> {
                if (listener != null) {
                    // Filled with the icon's window x then y and passed with its width and height.
                    int[] location = new int[2];
                    holder.getView(R.id.icUnSubExplain).getLocationInWindow(location);
                    if (listener != null) {
                        listener.onExplainClick(location, holder.getView(R.id.icUnSubExplain).getWidth(),
                                holder.getView(R.id.icUnSubExplain).getHeight());
                    }
                }
            });

        }
        switchAutoRenew = (SwitchButton) holder.getView(R.id.switchAutoRenew);
        // The old listener is removed before setChecked, so restoring the stored flag on a
        // recycled view does not fire onRenew.
        switchAutoRenew.setOnCheckedChangeListener(null);
        switchAutoRenew.setChecked(model.isRenew());
        // Reports this row's own position.
        switchAutoRenew.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (model != null && listener != null) {
                    // getAdapterPosition is read at tap time, not at bind time, so it follows
                    // later inserts or removals.
                    listener.onRenew(holder.getAdapterPosition(), isChecked);
                }
            }
        });
        // Non-renewable packages hide both the label and the switch; the else branch shows them
        // again, since views are recycled.
        if(!model.isRenewable()){
            holder.getView(R.id.tvAutoRenew).setVisibility(View.GONE);
            switchAutoRenew.setVisibility(View.GONE);
        }else {
            holder.getView(R.id.tvAutoRenew).setVisibility(View.VISIBLE);
            switchAutoRenew.setVisibility(View.VISIBLE);
        }

        // With several rows on screen, this holds whichever row bound last, not the row that was
        // tapped.
        adapterPosition = holder.getAdapterPosition();
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * Rebinds the row at position, so its own switch shows the stored renew flag again without
     * notifying, and keeps reporting that row's position.
     */
    public void setCheckRenew(int position) {
        notifyItemChanged(position);
    }

    /**
     * Forwards to onRenew with adapterPosition, the position from the latest bind. No switch of
     * this adapter has it as listener: each row's switch reports through the listener set at bind.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (listener != null) {
            listener.onRenew(adapterPosition, isChecked);
        }
    }

}

/*
 * Binds a list of telecom reward items into rows that show a name, a point cost and an icon, and
 * forwards taps to a listener. Callers supply the list and a type string through the two setters.
 * Every bound row reads that one shared type, so all rows show the same icon. A tap on the whole
 * row is reported as a detail request, and a tap on the row's buy button as a purchase request,
 * each passing the bound model.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.base.BaseAdapter;
import com.jalrolix.mocha.module.newdetails.view.BaseViewHolder;
import com.jalrolix.mocha.module.selfcare.event.AbsInterface;
import com.jalrolix.mocha.module.selfcare.model.SCTelecomCostModel;
import com.jalrolix.mocha.module.selfcare.model.SCTelecomRewardModel;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;

import java.util.ArrayList;

public class SCTelecomRewardAdapter<T> extends BaseAdapter<BaseViewHolder> {
    /**
     * Defaults to "DATA". Only "DATA", "SMS" and "VOICE" pick an icon; any other value leaves the
     * row image as it already was.
     */
    private String type = "DATA";
    private AbsInterface.OnTelecomRewardListener listener;
    private ArrayList<T> data;

    public SCTelecomRewardAdapter(Context context, AbsInterface.OnTelecomRewardListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Neither setter calls notifyDataSetChanged, so the caller must refresh the list after
     * changing the items or the type.
     */
    public void setItemsList(ArrayList<T> data) {
        this.data = data;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_sc_telecom_reward, null);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Every element must be an SCTelecomRewardModel whatever T is, or this cast throws
        // ClassCastException.
        SCTelecomRewardModel model = (SCTelecomRewardModel) data.get(position);
        if (model != null) {
            holder.setText(R.id.tvName, TextUtils.isEmpty(model.getName()) ? "" : model.getName());
            // getCosts() must not be null. The description is cleared when no cost exists.
            if (model.getCosts().size() > 0) {
                // Stays 0 when no cost entry carries the TELCO_EXCHANGEABLE_POINTS code, so such a
                // row shows a zero cost rather than an empty description.
                int cost = 0;
                for (int i = 0; i < model.getCosts().size(); i++) {
                    SCTelecomCostModel costModel = model.getCosts().get(i);
                    if ("TELCO_EXCHANGEABLE_POINTS".equals(costModel.getLoyaltyBalanceCode())) {
                        cost = model.getCosts().get(i).getCost();
                        // Only the first matching entry counts. For example, entries with that
                        // code costing 500 and then 800 show 500.
                        break;
                    }
                }
                String strCost = SCUtils.numberFormat(cost);
                holder.setText(R.id.tvDescription, mContext.getString(R.string.sc_cost_point, strCost));
            } else {
                holder.setText(R.id.tvDescription, "");
            }

            if ("DATA".equals(type)) {
                ImageView imvImage = (ImageView) holder.getView(R.id.imvImage);
                imvImage.setImageResource(R.drawable.ic_sc_telecom_data);
            } else if ("SMS".equals(type)) {
                ImageView imvImage = (ImageView) holder.getView(R.id.imvImage);
                imvImage.setImageResource(R.drawable.ic_sc_telecom_sms);
            } else if ("VOICE".equals(type)) {
                ImageView imvImage = (ImageView) holder.getView(R.id.imvImage);
                imvImage.setImageResource(R.drawable.ic_sc_telecom_voice);
            }

            // Listeners are attached on every bind, so a recycled holder reports the model it
            // currently shows. The listener field may be null, and then taps do nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onTelecomRewardDetailClick(model);
                }
            });
            holder.getView(R.id.btnBuy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onTelecomRewardClick(model, holder.getView(R.id.btnBuy));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A list that has not been set yet counts as empty.
        return data != null ? data.size() : 0;
    }
}

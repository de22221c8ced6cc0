/*
 * Lists exchangeable rewards. Each row shows a point cost, a reward code, a validity text and up
 * to three allowances taken from the reward name. The name is split on '&' into data, SMS and
 * voice parts, shown in that order, with "--" for any missing or empty part. Tapping a row's get
 * button sends the trimmed parts, the points as text and the reward code to the listener set by
 * setOnItemClickListener. notifyDataSetChanged(list) replaces the list and redraws every row.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.network.restpaser.SCForYouResult;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;

import java.util.ArrayList;

public class SCForYouAdapter extends RecyclerView.Adapter<SCForYouAdapter.ViewHolder> {
    private Activity activity;
    private ArrayList<SCForYouResult> list = new ArrayList<>();
    /**
     * Shared by all rows and reset at the start of each click, so they only ever hold the parts of
     * the last tapped row.
     */
    String data = "";
    String sms = "";
    String voice = "";

    public SCForYouAdapter(Activity activity, ArrayList<SCForYouResult> list) {
        this.list = list;
        this.activity = activity;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvPoint)
        AppCompatTextView tvPoint;
        @BindView(R.id.tvCode)
        AppCompatTextView tvCode;
        @BindView(R.id.tvOnetData)
        AppCompatTextView tvOnetData;
        @BindView(R.id.tvOnetSMS)
        AppCompatTextView tvOnetSMS;
        @BindView(R.id.tvOnetVoice)
        AppCompatTextView tvOnetVoice;
        @BindView(R.id.tvValidity)
        AppCompatTextView tvValidity;
        @BindView(R.id.btnGet)
        AppCompatButton btnGet;
        @BindView(R.id.viewOnetData)
        View viewOnetData;
        @BindView(R.id.viewOnetSMS)
        View viewOnetSms;
        @BindView(R.id.viewOnetVoice)
        View viewOnetVoice;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sc_for_you, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        SCForYouResult model = list.get(position);
        if (model != null) {
            // The numberFormat output gets a fixed " Pts" suffix.
            holder.tvPoint.setText(SCUtils.numberFormat(model.getPointAmount()) + " Pts");
            holder.tvCode.setText(model.getRewardCode());
            // For example, "5GB&&50min" gives three parts with an empty middle one, shown as "--".
            // split drops trailing empty parts, so "5GB&" gives one part, and a name without '&'
            // also gives one.
            String[] strings = model.getName().split("&");

            if (strings.length >= 1) {
                if (!TextUtils.isEmpty(strings[0])) {
                    holder.viewOnetData.setVisibility(View.VISIBLE);
                    holder.tvOnetData.setText(strings[0]);
                } else {
                    holder.tvOnetData.setText("--");
                }
            } else {
                holder.tvOnetData.setText("--");
            }

            if (strings.length >= 2) {
                if (!TextUtils.isEmpty(strings[1])) {
                    holder.tvOnetSMS.setText(strings[1]);
                } else {
                    holder.tvOnetSMS.setText("--");
                }
            } else {
                holder.tvOnetSMS.setText("--");
            }

            if (strings.length >= 3) {
                if (!TextUtils.isEmpty(strings[2])) {
                    holder.tvOnetVoice.setText(strings[2]);
                } else {
                    holder.tvOnetVoice.setText("--");
                }
            } else {
                holder.tvOnetVoice.setText("--");
            }
            holder.tvValidity.setText(model.getValidityDayText());
            holder.btnGet.setOnClickListener(v -> {
                // clear values left over from a previously clicked item
                data = "";
                sms = "";
                voice = "";
                // The parts are trimmed only for the listener; the displayed text keeps any spaces
                // around '&'.
                if (strings.length >= 1) data = strings[0].trim();
                if (strings.length >= 2) sms = strings[1].trim();
                if (strings.length >= 3) voice = strings[2].trim();

                // Points are sent in plain String.valueOf form, not in the formatted display with
                // " Pts".
                onItemClickListener.onClick(data, sms, voice, String.valueOf(model.getPointAmount()),model.getRewardCode());
            });


        }
    }

    /**
     * Takes the new list as well, then calls RecyclerView's own notifyDataSetChanged to redraw
     * every row.
     */
    public void notifyDataSetChanged(ArrayList<SCForYouResult> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Must be set before any get button is tapped, since the click handler calls it without a null
     * check.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onClick(String dataExchange, String smsExchange, String voiceExchange, String points,String codePackage);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}

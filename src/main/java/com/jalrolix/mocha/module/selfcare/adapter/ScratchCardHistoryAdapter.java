/*
 * Shows the history of scratch-card entries, one row each, with serial, status, receive date and a
 * note. setListData replaces the list and redraws every row. Each bind maps the entry's status
 * code to a label and color, formats the date when one is present, and chooses between the decline
 * note and the total amount.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.keeng.utils.DateTimeUtils;
import com.jalrolix.mocha.module.selfcare.model.SCScratchCardHistory;

import java.text.SimpleDateFormat;
import java.util.List;

public class ScratchCardHistoryAdapter extends RecyclerView.Adapter<ScratchCardHistoryAdapter.ScratchCardViewHolder> {
    private List<SCScratchCardHistory> listData;
    private Context context;
    /**
     * These are final fields set from string constants, which makes them constant variables that
     * the switch can use as case labels.
     */
    private final String STATUS_NEW = "0";
    private final String STATUS_PROCESSING = "2";
    private final String STATUS_APPROVED = "1";
    private final String STATUS_DECLINED = "3";

    public ScratchCardHistoryAdapter(Context context) {
        this.context = context;
    }

    public void setListData(List<SCScratchCardHistory> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ScratchCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemCard = LayoutInflater.from(context).inflate(R.layout.item_history_scratch_card,
                parent, false);
        return new ScratchCardViewHolder(itemCard);
    }

    @Override
    public void onBindViewHolder(@NonNull ScratchCardViewHolder holder, int position) {
        SCScratchCardHistory scHistory = listData.get(position);
        holder.tvSerial.setText(scHistory.getSerial());
        // A switch on a String throws NullPointerException when getStatus() returns null.
        // STATUS_NEW, STATUS_PROCESSING and any unknown code all fall through to the processing
        // label and color.
        switch (scHistory.getStatus()) {
            case STATUS_APPROVED:
                setStatus(holder.tvStatus, R.string.stt_appoved, R.color.stt_appoved);
                break;
            case STATUS_DECLINED:
                setStatus(holder.tvStatus, R.string.stt_declined, R.color.stt_declined);
                break;
            case STATUS_NEW:
            case STATUS_PROCESSING:
            default:
                setStatus(holder.tvStatus, R.string.stt_processing, R.color.stt_processing);
                break;
        }
        // A missing or empty date hides the date view, so no text from a recycled row stays
        // visible.
        if (scHistory.getReceiveDate() != null && !scHistory.getReceiveDate().isEmpty()) {
            // Parses a timestamp with a zone offset (pattern XXX) and renders it as day/month/year
            // with 24-hour time. New formatters are created on every bind.
            String receiveDate = DateTimeUtils.formatTimeToTime(scHistory.getReceiveDate(),
                    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX"), new SimpleDateFormat("dd/MM/yyyy HH:mm"));
            holder.tvDate.setText(receiveDate);
            holder.tvDate.setVisibility(View.VISIBLE);
        } else {
            holder.tvDate.setVisibility(View.GONE);
        }
        // A decline note, when present, replaces the amount. Otherwise the amount gets an " MMK"
        // suffix; for example, a total of 5000 shows "5000 MMK".
        if (TextUtils.isEmpty(scHistory.getDeclinedNote())) {
            String totalAmount = scHistory.getTotalMoney() + " MMK";
            holder.tvNote.setText(totalAmount);
        } else {
            holder.tvNote.setText(scHistory.getDeclinedNote());
        }
    }

    /**
     * resString and resColor are resource ids, and the color is resolved through the adapter's
     * context on each call.
     */
    private void setStatus(TextView tvStatus, int resString, int resColor) {
        tvStatus.setText(resString);
        tvStatus.setTextColor(context.getResources().getColor(resColor));
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }


    public class ScratchCardViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSerial;
        private TextView tvStatus;
        private TextView tvDate;
        private TextView tvNote;

        public ScratchCardViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSerial = itemView.findViewById(R.id.tv_serial);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvNote = itemView.findViewById(R.id.tv_note);
        }
    }
}

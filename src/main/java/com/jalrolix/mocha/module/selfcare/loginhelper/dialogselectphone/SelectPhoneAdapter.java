/*
 * Renders SCNumberVerify entries as rows showing the number, a radio-style selection icon and a
 * verified/not-verified label. A fromMyAccount flag switches rows to an account-management style.
 * In that style the text is larger and bold, the radio icon is hidden, and a default marker is
 * added to the account's own number. Unverified rows get a "verify now" link, and verified rows
 * not yet connected get a Mytel Pay connect control. Row taps go to a RecyclerClickListener.
 * Verify and connect actions go to a VerifyNumberListener.
 */
package com.jalrolix.mocha.module.selfcare.loginhelper.dialogselectphone;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrolix.mocha.activity.BaseSlidingFragmentActivity;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.holder.BaseViewHolder;
import com.jalrolix.mocha.module.selfcare.model.SCNumberVerify;
import com.jalrolix.mocha.ui.recyclerview.RecyclerClickListener;

import java.util.ArrayList;

public class SelectPhoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "StrangerTopicConfideAdapter";
    private BaseSlidingFragmentActivity mActivity;
    private LayoutInflater inflater;
    private ArrayList<SCNumberVerify> listNumber = new ArrayList<>();
    private RecyclerClickListener clickListener;
    private VerifyNumberListener verifyNumberListener;
    private int indexSelected = -1;
    private boolean isShowConnectMytelPay;
    private boolean fromMyAccount;

    public interface VerifyNumberListener {
        void onVerifyNumber(SCNumberVerify number);

        void onConnectMytelPay(int position);

        void onCreateMytelPay(SCNumberVerify number);
    }

    public SelectPhoneAdapter(BaseSlidingFragmentActivity activity, ArrayList<SCNumberVerify> listNumber) {
        this.mActivity = activity;
        inflater = LayoutInflater.from(mActivity);
        this.listNumber = listNumber;
    }

    public void setClickListener(RecyclerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setVerifyNumberListener(VerifyNumberListener listener) {
        verifyNumberListener = listener;
    }

    /**
     * Read in the view holder constructor, so it must be set before the RecyclerView creates any
     * holders; changing it later does not restyle existing rows.
     */
    public void setFromMyAccount(boolean value) {
        fromMyAccount = value;
    }

    /**
     * Swaps the list without notifying; the caller must call notifyDataSetChanged to redraw.
     */
    public void setListNumber(ArrayList<SCNumberVerify> listNumber) {
        this.listNumber = listNumber;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewItem = inflater.inflate(R.layout.item_number_verify, parent, false);
        PhoneViewHolder viewHolder = new PhoneViewHolder(mActivity, viewItem);
        // The click listener is attached only when a holder is created, so it must be set before
        // the adapter is attached.
        if (clickListener != null) {
            viewHolder.setRecyclerClickListener(clickListener);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhoneViewHolder viewHolder = (PhoneViewHolder) holder;
        viewHolder.setElement(listNumber.get(position));
        viewHolder.setViewClick(position, listNumber.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty instead of throwing.
        if (listNumber == null) return 0;
        return listNumber.size();
    }

    private class PhoneViewHolder extends BaseViewHolder {
        private ImageView rbSelect;
        private TextView tvVerify;
        private TextView tvNumber;
        private TextView tvVerifyNow;

        private AppCompatImageView imgMytelPay;
        private AppCompatTextView tvConnect;

        private SCNumberVerify mEntry;
        private Context mContext;

        public PhoneViewHolder(Context context, View itemView) {
            super(itemView);
            mContext = context;

            tvNumber = itemView.findViewById(R.id.tvNumber);
            rbSelect = itemView.findViewById(R.id.rbNumber);
            tvVerify = itemView.findViewById(R.id.tvVerify);
            tvVerifyNow = itemView.findViewById(R.id.tvVerifyNow);

            tvConnect = itemView.findViewById(R.id.tvConnect);
            imgMytelPay = itemView.findViewById(R.id.imgMytelPay);

            // OR-ing in the underline flag keeps the paint flags the view already has.
            tvVerifyNow.setPaintFlags(tvVerifyNow.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            if (fromMyAccount) {
                tvNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.mocha_text_size_level_2_in_dp));
                tvVerify.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.mocha_text_size_level_2_in_dp));

                rbSelect.setVisibility(View.GONE);
                tvNumber.setTypeface(tvNumber.getTypeface(), Typeface.BOLD);

                tvConnect.setOnClickListener(view -> {
                    if (verifyNumberListener != null) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the row is
                        // tapped while its position is being recomputed; the listener receives
                        // that value unchanged.
                        verifyNumberListener.onConnectMytelPay(getAdapterPosition());
                    }
                });
            }
        }

        @Override
        public void setElement(Object object) {
            mEntry = ((SCNumberVerify) object);

            // The default suffix is added only in account mode; elsewhere the bare number is shown
            // even for the account's own entry.
            if (fromMyAccount && mEntry.isMyAccount()) {
                String result = mEntry.getMsisdn() + " " + mContext.getString(R.string.sc_default);
                tvNumber.setText(result);
            } else {
                tvNumber.setText(mEntry.getMsisdn());
            }

            if (mEntry.isSelected()) {
                rbSelect.setImageResource(R.drawable.radio_selfcare);
            } else {
                rbSelect.setImageResource(R.drawable.radio_purple_uncheck);
            }

            // Both branches set the link's visibility, so a recycled holder never keeps a link
            // from its previous entry.
            if (mEntry.isVerify()) {
                tvVerifyNow.setVisibility(View.GONE);
                tvVerify.setText(mContext.getString(R.string.sc_did_verify));
            } else {
                if (fromMyAccount) {
                    tvVerifyNow.setVisibility(View.VISIBLE);
                    // The click handler reads the mEntry field when tapped, not when bound, so
                    // after recycling it reports the entry most recently bound to this holder.
                    tvVerifyNow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (verifyNumberListener != null) {
                                verifyNumberListener.onVerifyNumber(mEntry);
                            }
                        }
                    });
                } else {
                    tvVerifyNow.setVisibility(View.GONE);
                }

                tvVerify.setText(mContext.getString(R.string.sc_not_verify));
            }

            // Example: verified and not connected shows the icon and control; unverified, or
            // already connected, hides both. Outside account mode their visibility is never
            // changed here.
            if (fromMyAccount) {
                if (!mEntry.isConnectMytelPay() && mEntry.isVerify()) {
                    imgMytelPay.setVisibility(View.VISIBLE);
                    tvConnect.setVisibility(View.VISIBLE);
                } else {
                    imgMytelPay.setVisibility(View.GONE);
                    tvConnect.setVisibility(View.GONE);
                }
            }
        }
    }
}

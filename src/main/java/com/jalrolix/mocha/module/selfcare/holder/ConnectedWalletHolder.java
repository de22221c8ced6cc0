/*
 * Shows one linked wallet account in a swipeable row: phone number, balance and the time it was
 * linked. setElement binds only objects of the wallet account model and keeps the bound item. The
 * remove view reports the row's adapter position to ConnectedWalletAdapter.ItemClickListener,
 * which decides what to remove.
 */
package com.jalrolix.mocha.module.selfcare.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.daimajia.swipe.SwipeLayout;
import com.jalrolix.mocha.adapter.ConnectedWalletAdapter;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.holder.BaseViewHolder;
import com.jalrolix.mocha.module.selfcare.model.AccountMytelPay;
import com.jalrolix.mocha.module.selfcare.utils.SCUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ConnectedWalletHolder extends BaseViewHolder implements View.OnClickListener{

    private AccountMytelPay data;
    private AppCompatTextView tvPhoneNumber;
    private AppCompatTextView tvBalance;
    private AppCompatTextView tvTimeLinked;
    private View viewRemove;
    private SwipeLayout swipeLayout;
    private SimpleDateFormat sdf;
    private ConnectedWalletAdapter.ItemClickListener itemClickListener;

    public ConnectedWalletHolder(@NonNull View itemView, SimpleDateFormat sdf, ConnectedWalletAdapter.ItemClickListener itemClickListener) {
        super(itemView);
        this.itemClickListener = itemClickListener;
        this.sdf = sdf;
        tvPhoneNumber = (AppCompatTextView) itemView.findViewById(R.id.tvPhoneNumber);
        tvBalance = (AppCompatTextView) itemView.findViewById(R.id.tvBalance);
        tvTimeLinked = (AppCompatTextView) itemView.findViewById(R.id.tvTimeLinked);
        viewRemove = itemView.findViewById(R.id.viewRemove);
        swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipeLayout);
        viewRemove.setOnClickListener(this);
    }

    @Override
    public void setElement(Object data) {
        // Data of any other type leaves every field as it was bound before.
        if (data instanceof AccountMytelPay) {
            this.data = (AccountMytelPay) data;
            tvPhoneNumber.setText(this.data.getPhoneNumber());
            // The amount goes through SCUtils.numberFormat, and a fixed currency suffix is
            // appended after a space.
            tvBalance.setText(SCUtils.numberFormat(this.data.getAmount()) + " Ks");
            try {
                // A local formatter parses the "yyyy-MM-dd'T'HH:mm:ss" timestamp with Locale.US.
                // The same instance is then switched to "HH:mm dd/MM/yyyy" for display. If parsing
                // fails, the linked-time text is cleared.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                Date date = sdf.parse(this.data.getCreatedTime());
                sdf.applyPattern("HH:mm dd/MM/yyyy");
                // The reformatted time is inserted into a string resource template, so the wording
                // around it comes from resources.
                tvTimeLinked.setText(tvBalance.getContext().getString(R.string.mytel_pay_linked_at, sdf.format(date)));
            } catch (ParseException e) {
                tvTimeLinked.setText("");
                // Clearing the text on failure keeps a reused row from showing the time of an
                // account bound to it earlier.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.viewRemove) {
            if (itemClickListener != null){
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed or laid out, and that value is passed on unchanged.
                itemClickListener.remove(this.getAdapterPosition());
            }
        }
    }
}

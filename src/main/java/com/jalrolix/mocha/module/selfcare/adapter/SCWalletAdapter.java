/*
 * Lists verified phone numbers, one per row, and reports the SCNumberVerify of a tapped row to an
 * optional listener. Each holder keeps the item it last bound and, on click, hands it back through
 * the adapter that owns it.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.selfcare.model.SCNumberVerify;
import com.jalrolix.mocha.ui.tabvideo.BaseAdapterV3;

import java.util.ArrayList;

public class SCWalletAdapter extends BaseAdapterV3 {
    private OnItemEpisodeListener onItemEpisodeListener;

    public SCWalletAdapter(Activity context) {
        super(context);
    }

    public void setOnItemEpisodeListener(OnItemEpisodeListener onItemEpisodeListener) {
        this.onItemEpisodeListener = onItemEpisodeListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhoneNumberHolder(layoutInflater, parent);
    }

    /**
     * Does nothing while no listener is set.
     */
    private void onItemWalletClicked(SCNumberVerify phone) {
        if (onItemEpisodeListener != null) {
            onItemEpisodeListener.onItemWalletClicked(phone);
        }
    }

    public interface OnItemEpisodeListener {
        void onItemWalletClicked(SCNumberVerify phone);
    }

    static class PhoneNumberHolder extends ViewHolder {
        @BindView(R.id.txtPhone)
        AppCompatTextView txtPhone;
        /**
         * Set only when the bound item is an SCNumberVerify. For any other item it keeps what it
         * held before, possibly null, and that value is what a click reports.
         */
        SCNumberVerify phone;

        PhoneNumberHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.item_sc_wallet, parent, false));
        }

        @Override
        public void bindData(ArrayList<Object> items, int position) {
            super.bindData(items, position);
            Object item = items.get(position);
            if (item instanceof SCNumberVerify) {
                phone = (SCNumberVerify) item;
                // getMsisdn() must not be null. replace swaps every "+95" occurrence, not just the
                // leading one; for example "+95912345" is shown as "0912345".
                String msisdn = phone.getMsisdn().startsWith("+95") ? phone.getMsisdn().replace("+95", "0") : phone.getMsisdn();
                txtPhone.setText(msisdn);
            }
        }

        /**
         * The cast requires baseAdapter to refer to an SCWalletAdapter.
         */
        @OnClick(R.id.viewRoot)
        public void onViewClicked() {
            ((SCWalletAdapter) baseAdapter).onItemWalletClicked(phone);
        }
    }
}

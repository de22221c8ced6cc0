/*
 * Binds one NumberAVNO entry into a list row. The constructor looks up the row's text views once,
 * and setElement copies the entry's number and price into them each time the row is reused.
 */
package com.jalrolix.mocha.holder;

import android.view.View;
import android.widget.TextView;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.database.model.avno.NumberAVNO;
import com.jalrolix.mocha.ui.roundview.RoundTextView;

public class AVNONumberHolder extends BaseViewHolder {
    private TextView mTvwAVNONumber;
    private TextView mTvwPrice;
    private RoundTextView mTvwAVNOSelect;



    public AVNONumberHolder(View itemView) {
        super(itemView);
        mTvwAVNONumber = itemView.findViewById(R.id.tvw_number_avno);
        mTvwPrice = itemView.findViewById(R.id.tvw_avno_price);
        mTvwAVNOSelect = itemView.findViewById(R.id.tvw_select_number);

    }

    @Override
    public void setElement(Object object) {
        // The item must be a NumberAVNO; any other type fails here with a ClassCastException.
        NumberAVNO numberAVNO = (NumberAVNO) object;

        mTvwAVNONumber.setText(numberAVNO.getNumber());
        mTvwPrice.setText(numberAVNO.getPrice());

    }
}

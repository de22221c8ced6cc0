/*
 * Wraps a static self-care function row; binding only records the item through the base class and
 * changes no views.
 */
package com.jalrolix.mocha.module.selfcare.holder;

import android.view.View;

import com.jalrolix.mocha.adapter.BaseAdapter;

public class FunctionSCViewHolder extends BaseAdapter.ViewHolder {
    public FunctionSCViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(Object item, int position) {
        super.bindData(item, position);
    }
}

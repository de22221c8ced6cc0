/*
 * Shows a plain section heading whose root view is itself the text view.
 */
package com.jalrolix.mocha.module.selfcare.helpcc.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.jalrolix.mocha.holder.BaseViewHolder;

public class TitleViewHolder extends BaseViewHolder {
    private AppCompatTextView tvTitle;

    public TitleViewHolder(@NonNull View itemView) {
        super(itemView);
        // The cast requires the inflated root to be an AppCompatTextView.
        tvTitle = (AppCompatTextView) itemView;
    }

    @Override
    public void setElement(Object data) {
        // Any non-String data leaves the previous text in place.
        if (data instanceof String) {
            tvTitle.setText((String) data);
        }
    }
}

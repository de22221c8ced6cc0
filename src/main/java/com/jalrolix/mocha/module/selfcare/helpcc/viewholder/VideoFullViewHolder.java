/*
 * Holds the row view for a full video item and binds no data, so the layout is shown exactly as
 * inflated.
 */
package com.jalrolix.mocha.module.selfcare.helpcc.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.jalrolix.mocha.holder.BaseViewHolder;

public class VideoFullViewHolder extends BaseViewHolder {

    public VideoFullViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void setElement(Object data) {

    }
}

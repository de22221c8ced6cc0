/*
 * Shows one network provider tile with its discount label and a circular logo whose size is set
 * from outside. ButterKnife.bind fills the two annotated view fields, and setElement then binds a
 * TopupDetailResponse service, sized by sizeImage.
 */
package com.jalrolix.mocha.module.selfcare.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.holder.BaseViewHolder;
import com.jalrolix.mocha.module.selfcare.model.TopupDetailResponse;
import com.jalrolix.mocha.ui.imageview.CircleImageView;

public class NetworkProviderViewHolder extends BaseViewHolder {

    @BindView(R.id.tvDiscount)
    AppCompatTextView tvDiscount;
    @BindView(R.id.img)
    CircleImageView img;
    /**
     * Stays 0 until setSizeImage is called. It is read at bind time for both the view size and the
     * Glide request size, so it must be set before setElement.
     */
    private int sizeImage;
    private TopupDetailResponse.Detail.Service data;

    public NetworkProviderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setSizeImage(int sizeImage) {
        this.sizeImage = sizeImage;
    }

    @Override
    public void setElement(Object data) {
        if (data instanceof TopupDetailResponse.Detail.Service) {
            this.data = (TopupDetailResponse.Detail.Service) data;
            // The cast to int drops any fraction, so a discount of 12.7 shows as -12%.
            tvDiscount.setText("-" + ((int) this.data.getDiscount()) + "%");
            img.setSelected(this.data.isSelected());
            img.getLayoutParams().width = sizeImage;
            img.getLayoutParams().height = sizeImage;
            Glide.with(this.getItemView().getContext())
                    .load(this.data.getImagineUrl()).apply(new RequestOptions().override(sizeImage, sizeImage).skipMemoryCache(false)).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(img);
        }
    }
}

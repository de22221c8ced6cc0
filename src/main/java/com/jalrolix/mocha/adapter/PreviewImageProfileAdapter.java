/*
 * Pages a list of ImageProfile in a ViewPager. instantiateItem builds a fresh ImageView for each
 * page and destroyItem removes it. The view itself is the page key, which isViewFromObject checks
 * by identity. Glide loads each image with the application context: from the local file when
 * viewMyImage is set and a local path exists, otherwise from the URL.
 */
package com.jalrolix.mocha.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.jalrolix.mocha.app.ApplicationController;
import com.jalrolix.mocha.database.model.ImageProfile;

import java.io.File;
import java.util.ArrayList;

/**
 * The pages of the full-screen image viewer: one image a page, fitted to the screen; a tap on it is handed
 * to the screen (which shows or hides its bars).
 */
public class PreviewImageProfileAdapter extends PagerAdapter {
    public interface ImageClickListener {
        void onClickImage();
    }

    private final ApplicationController mApplication;
    /**
     * After it is replaced, the pager sees the new count only once the caller calls
     * notifyDataSetChanged.
     */
    private ArrayList<ImageProfile> listImage;
    private ImageClickListener imageClickListener;
    private boolean viewMyImage;

    public PreviewImageProfileAdapter(ApplicationController application, ArrayList<ImageProfile> listImage) {
        mApplication = application;
        this.listImage = listImage;
    }

    public void setListImage(ArrayList<ImageProfile> listImage) {
        this.listImage = listImage;
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    /**
     * The user's own images: a copy on the device is shown before the server's.
     */
    public void setViewMyImage(boolean viewMyImage) {
        this.viewMyImage = viewMyImage;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return listImage == null ? 0 : listImage.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageProfile image = listImage.get(position);
        // With viewMyImage on and an empty local path, the URL is used instead. With both empty,
        // the page stays blank but still closes or opens the bars on a tap.
        if (viewMyImage && !TextUtils.isEmpty(image.getImagePathLocal())) {
            Glide.with(mApplication).load(new File(image.getImagePathLocal())).into(imageView);
        } else if (!TextUtils.isEmpty(image.getImageUrl())) {
            Glide.with(mApplication).load(image.getImageUrl()).into(imageView);
        }
        // The listener is read at tap time, so one set after the page was built still gets the
        // click.
        imageView.setOnClickListener(v -> {
            if (imageClickListener != null) imageClickListener.onClickImage();
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}

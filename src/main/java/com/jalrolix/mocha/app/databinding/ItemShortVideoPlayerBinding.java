/*
 * Finds the twenty-one child views of item_short_video_player by id and keeps them as typed
 * fields; the root itself is exposed both through getRoot and as contraintRoot. Unlike the other
 * bindings here, bind walks the shared IDS table in a loop and collects the views into an array
 * indexed like that table. It then hands the array to the constructor, which casts each slot to
 * its field's class. The inflate overloads feed their inflated root into bind, so all paths meet
 * there.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;

/**
 * The views of item_short_video_player: a short video's player, its actions, channel row and
 * seek bar.
 */
public final class ItemShortVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;
  /**
   * Same object as rootView, not a child; its only slot in IDS is the zero placeholder.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout contraintRoot;
  @NonNull
  public final com.jalrolix.mocha.module.short_video.player.JzvdStdTikTok videoPlayer;
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView btnBack;
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView btnSearch;
  @NonNull
  public final android.widget.LinearLayout layoutOption;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView btnLike;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView btnComment;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView btnSave;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView btnShare;
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView btnOption;
  @NonNull
  public final android.widget.LinearLayout viewPromotion;
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView imgPromotion;
  @NonNull
  public final android.widget.TextView txtPromotion;
  @NonNull
  public final android.widget.TextView tvTitle;
  @NonNull
  public final android.widget.LinearLayout layoutChannel;
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivChannel;
  @NonNull
  public final android.widget.TextView tvChannelName;
  @NonNull
  public final com.jalrolix.mocha.ui.view.tab_video.SubscribeChannelLayout btnFollow;
  @NonNull
  public final android.view.View viewBottom;
  @NonNull
  public final android.widget.FrameLayout bgSeekbar;
  @NonNull
  public final androidx.appcompat.widget.AppCompatSeekBar seekBar;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvCurrentTime;
  /**
   * v must be laid out as bind fills it: slot k holds the view for IDS[k], so v[1] is video_player
   * and v[21] is tv_current_time, and slot 0 is unused. Each cast throws ClassCastException if the
   * found view is not of the field's class. That happens here, after every lookup has passed.
   */
  private ItemShortVideoPlayerBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, View[] v) {
    this.rootView = rootView;
    this.contraintRoot = rootView;
    this.videoPlayer = (com.jalrolix.mocha.module.short_video.player.JzvdStdTikTok) v[1];
    this.btnBack = (androidx.appcompat.widget.AppCompatImageView) v[2];
    this.btnSearch = (androidx.appcompat.widget.AppCompatImageView) v[3];
    this.layoutOption = (android.widget.LinearLayout) v[4];
    this.btnLike = (androidx.appcompat.widget.AppCompatTextView) v[5];
    this.btnComment = (androidx.appcompat.widget.AppCompatTextView) v[6];
    this.btnSave = (androidx.appcompat.widget.AppCompatTextView) v[7];
    this.btnShare = (androidx.appcompat.widget.AppCompatTextView) v[8];
    this.btnOption = (androidx.appcompat.widget.AppCompatImageView) v[9];
    this.viewPromotion = (android.widget.LinearLayout) v[10];
    this.imgPromotion = (androidx.appcompat.widget.AppCompatImageView) v[11];
    this.txtPromotion = (android.widget.TextView) v[12];
    this.tvTitle = (android.widget.TextView) v[13];
    this.layoutChannel = (android.widget.LinearLayout) v[14];
    this.ivChannel = (androidx.appcompat.widget.AppCompatImageView) v[15];
    this.tvChannelName = (android.widget.TextView) v[16];
    this.btnFollow = (com.jalrolix.mocha.ui.view.tab_video.SubscribeChannelLayout) v[17];
    this.viewBottom = (android.view.View) v[18];
    this.bgSeekbar = (android.widget.FrameLayout) v[19];
    this.seekBar = (androidx.appcompat.widget.AppCompatSeekBar) v[20];
    this.tvCurrentTime = (androidx.appcompat.widget.AppCompatTextView) v[21];
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShortVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShortVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends LayoutParams during inflation. attachToParent true with a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_short_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Index 0 is a zero placeholder for the root, so every other index lines up with the
   * constructor's v[k]. Adding a view means appending its id here and reading the same index in
   * the constructor.
   */
  private static final int[] IDS = {0, R.id.video_player, R.id.btn_back, R.id.btn_search, R.id.layout_option, R.id.btn_like, R.id.btn_comment, R.id.btn_save, R.id.btn_share, R.id.btn_option, R.id.view_promotion, R.id.img_promotion, R.id.txt_promotion, R.id.tv_title, R.id.layout_channel, R.id.iv_channel, R.id.tv_channel_name, R.id.btn_follow, R.id.view_bottom, R.id.bg_seekbar, R.id.seek_bar, R.id.tv_current_time};

  @NonNull
  public static ItemShortVideoPlayerBinding bind(@NonNull View rootView) {
    // Sized to IDS.length, 22, so indexes match the table; views[0] stays null.
    View[] views = new View[IDS.length];
    // Starting at 1 skips the placeholder. Lookups run in table order, so the exception names the
    // first absent id; for example, btn_search when both it and seek_bar are missing.
    for (int k = 1; k < IDS.length; k++) {
      views[k] = ViewBindings.findChildViewById(rootView, IDS[k]);
      if (views[k] == null) {
        String missingId = rootView.getResources().getResourceName(IDS[k]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The root cast to ConstraintLayout happens only after all twenty-one lookups succeed.
    return new ItemShortVideoPlayerBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, views);
  }
}

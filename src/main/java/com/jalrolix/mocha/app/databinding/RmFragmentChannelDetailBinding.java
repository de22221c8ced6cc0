/*
 * Gives typed access to the views of rm_fragment_channel_detail, fourteen required entries in all.
 * Twelve are plain views, such as frames, images, text views, a TabLayout and a ViewPager2. Two
 * are nested bindings built over the included follow and unfollow subtrees. inflate creates the
 * tree and passes it to bind. bind looks up every entry in a fixed order, wraps the two included
 * subtrees as it goes, and returns only when all fourteen are present. Otherwise it throws a
 * NullPointerException naming the first absent id. The class holds references only; it sets no
 * text, visibility or listeners.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.ProgressLoading;
import com.jalrolix.mocha.ui.imageview.CircleImageView;

public final class RmFragmentChannelDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * frameEmpty and frameLoading are both required and both kept. This class does not choose which
   * of them is shown.
   */
  @NonNull
  public final LinearLayout frameEmpty;

  @NonNull
  public final LinearLayout frameLoading;

  @NonNull
  public final CircleImageView ivAvatarChannel;

  @NonNull
  public final LinearLayoutCompat lineBack;

  @NonNull
  public final ProgressLoading loadingView;

  @NonNull
  public final ConstraintLayout rmConsChannelInfo;

  @NonNull
  public final AppCompatImageView rmIvBanner;

  /**
   * The follow and unfollow bindings are both always created. Showing or hiding either is left to
   * whoever uses this binding.
   */
  @NonNull
  public final RmLayoutBtnFollowBinding rmLayoutBtnFollow;

  @NonNull
  public final RmLayoutBtnUnfollowBinding rmLayoutBtnUnfollow;

  @NonNull
  public final TabLayout rmTabLayout;

  @NonNull
  public final AppCompatTextView rmTvChannelName;

  @NonNull
  public final ViewPager2 rmViewPager;

  @NonNull
  public final AppCompatTextView tvTotalFollower;

  @NonNull
  public final AppCompatTextView tvTotalVideo;

  /**
   * Private, so instances come only from bind. The arguments arrive in the same order as the
   * lookups there.
   */
  private RmFragmentChannelDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout frameEmpty, @NonNull LinearLayout frameLoading,
      @NonNull CircleImageView ivAvatarChannel, @NonNull LinearLayoutCompat lineBack,
      @NonNull ProgressLoading loadingView, @NonNull ConstraintLayout rmConsChannelInfo,
      @NonNull AppCompatImageView rmIvBanner, @NonNull RmLayoutBtnFollowBinding rmLayoutBtnFollow,
      @NonNull RmLayoutBtnUnfollowBinding rmLayoutBtnUnfollow, @NonNull TabLayout rmTabLayout,
      @NonNull AppCompatTextView rmTvChannelName, @NonNull ViewPager2 rmViewPager,
      @NonNull AppCompatTextView tvTotalFollower, @NonNull AppCompatTextView tvTotalVideo) {
    this.rootView = rootView;
    this.frameEmpty = frameEmpty;
    this.frameLoading = frameLoading;
    this.ivAvatarChannel = ivAvatarChannel;
    this.lineBack = lineBack;
    this.loadingView = loadingView;
    this.rmConsChannelInfo = rmConsChannelInfo;
    this.rmIvBanner = rmIvBanner;
    this.rmLayoutBtnFollow = rmLayoutBtnFollow;
    this.rmLayoutBtnUnfollow = rmLayoutBtnUnfollow;
    this.rmTabLayout = rmTabLayout;
    this.rmTvChannelName = rmTvChannelName;
    this.rmViewPager = rmViewPager;
    this.tvTotalFollower = tvTotalFollower;
    this.tvTotalVideo = tvTotalVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root, the same object that was passed to bind.
    return rootView;
  }

  @NonNull
  public static RmFragmentChannelDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers with no container at hand; the root stays detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmFragmentChannelDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. The parent still provides layout params, and addView
    // below performs the attach only when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.rm_fragment_channel_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmFragmentChannelDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource id.
    int id;
    missingId: {
      // Lookups run top to bottom through all fourteen ids. With several views missing, only the
      // first in this order is reported; for example, a tree lacking both frame_loading and
      // rm_tab_layout names frame_loading.
      id = R.id.frame_empty;
      LinearLayout frameEmpty = ViewBindings.findChildViewById(rootView, id);
      if (frameEmpty == null) {
        break missingId;
      }

      id = R.id.frame_loading;
      LinearLayout frameLoading = ViewBindings.findChildViewById(rootView, id);
      if (frameLoading == null) {
        break missingId;
      }

      id = R.id.iv_avatar_channel;
      CircleImageView ivAvatarChannel = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarChannel == null) {
        break missingId;
      }

      id = R.id.line_back;
      LinearLayoutCompat lineBack = ViewBindings.findChildViewById(rootView, id);
      if (lineBack == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressLoading loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rm_cons_channel_info;
      ConstraintLayout rmConsChannelInfo = ViewBindings.findChildViewById(rootView, id);
      if (rmConsChannelInfo == null) {
        break missingId;
      }

      id = R.id.rm_iv_banner;
      AppCompatImageView rmIvBanner = ViewBindings.findChildViewById(rootView, id);
      if (rmIvBanner == null) {
        break missingId;
      }

      id = R.id.rm_layout_btn_follow;
      // The follow subtree is fetched as a plain View and wrapped by RmLayoutBtnFollowBinding.bind
      // below.
      View rmLayoutBtnFollow = ViewBindings.findChildViewById(rootView, id);
      if (rmLayoutBtnFollow == null) {
        break missingId;
      }
      // This nested bind runs before the unfollow lookup. It still runs when a later lookup fails
      // and the whole call throws.
      RmLayoutBtnFollowBinding binding_rmLayoutBtnFollow
          = RmLayoutBtnFollowBinding.bind(rmLayoutBtnFollow);

      id = R.id.rm_layout_btn_unfollow;
      // The unfollow subtree is handled the same way as the follow one. It is required too, so its
      // absence aborts the whole bind.
      View rmLayoutBtnUnfollow = ViewBindings.findChildViewById(rootView, id);
      if (rmLayoutBtnUnfollow == null) {
        break missingId;
      }
      // Both nested bindings exist from here on, but they are discarded if any of the five lookups
      // after this point fails.
      RmLayoutBtnUnfollowBinding binding_rmLayoutBtnUnfollow
          = RmLayoutBtnUnfollowBinding.bind(rmLayoutBtnUnfollow);

      id = R.id.rm_tab_layout;
      TabLayout rmTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (rmTabLayout == null) {
        break missingId;
      }

      id = R.id.rm_tv_channel_name;
      AppCompatTextView rmTvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (rmTvChannelName == null) {
        break missingId;
      }

      id = R.id.rm_view_pager;
      ViewPager2 rmViewPager = ViewBindings.findChildViewById(rootView, id);
      if (rmViewPager == null) {
        break missingId;
      }

      id = R.id.tv_total_follower;
      AppCompatTextView tvTotalFollower = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalFollower == null) {
        break missingId;
      }

      id = R.id.tv_total_video;
      AppCompatTextView tvTotalVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalVideo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout, even
      // when all fourteen lookups succeeded.
      return new RmFragmentChannelDetailBinding((ConstraintLayout) rootView, frameEmpty,
          frameLoading, ivAvatarChannel, lineBack, loadingView, rmConsChannelInfo, rmIvBanner,
          binding_rmLayoutBtnFollow, binding_rmLayoutBtnUnfollow, rmTabLayout, rmTvChannelName,
          rmViewPager, tvTotalFollower, tvTotalVideo);
    }
    // Only a break reaches this line, so id holds the failing lookup. If only tv_total_video is
    // absent, the message names that id, because every earlier lookup set id and then passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

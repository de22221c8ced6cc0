/*
 * Binds the views of rm_fragment_live_detail_info, a ConstraintLayout-rooted layout, to typed
 * public fields. inflate creates the view tree and forwards its root to bind. bind resolves each
 * required child by id, wraps the layout_follow and layout_unfollow sub-layouts in
 * RmLayoutBtnFollowBinding and RmLayoutBtnUnfollowBinding, and then builds the binding through the
 * private constructor. Lookups run in a fixed order, and the first absent view ends binding with a
 * NullPointerException that names it, so callers do not receive a binding with null fields.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.imageview.roundedimageview.RoundedImageView;
import com.jalrolix.mocha.ui.roundview.RoundLinearLayout;
import com.jalrolix.mocha.ui.roundview.RoundTextView;
import com.jalrolix.mocha.ui.view.LinkTextView;

public final class RmFragmentLiveDetailInfoBinding implements ViewBinding {
  /**
   * Private root returned by getRoot. It is typed ConstraintLayout because bind casts the root
   * view to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final LinearLayout layoutChannel;

  /**
   * Nested binding produced by RmLayoutBtnFollowBinding.bind on the view found at layout_follow,
   * so that sub-layout's children are reached through it rather than looked up again.
   */
  @NonNull
  public final RmLayoutBtnFollowBinding layoutFollow;

  @NonNull
  public final RoundLinearLayout layoutTopDonate;

  /**
   * Nested binding for the view at layout_unfollow, built the same way as layoutFollow with
   * RmLayoutBtnUnfollowBinding.bind.
   */
  @NonNull
  public final RmLayoutBtnUnfollowBinding layoutUnfollow;

  @NonNull
  public final LinearLayout layoutVote;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinkTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvLeaderbroad;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final RoundTextView tvSeeMore;

  @NonNull
  public final RoundTextView tvSendStar;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private so that only bind creates instances, after each argument has passed its null check.
   */
  private RmFragmentLiveDetailInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivAvatar, @NonNull LinearLayout layoutChannel,
      @NonNull RmLayoutBtnFollowBinding layoutFollow,
      @NonNull RoundLinearLayout layoutTopDonate,
      @NonNull RmLayoutBtnUnfollowBinding layoutUnfollow, @NonNull LinearLayout layoutVote,
      @NonNull RecyclerView recyclerView, @NonNull LinkTextView tvDesc,
      @NonNull AppCompatTextView tvLeaderbroad, @NonNull AppCompatTextView tvName,
      @NonNull RoundTextView tvSeeMore, @NonNull RoundTextView tvSendStar,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.layoutChannel = layoutChannel;
    this.layoutFollow = layoutFollow;
    this.layoutTopDonate = layoutTopDonate;
    this.layoutUnfollow = layoutUnfollow;
    this.layoutVote = layoutVote;
    this.recyclerView = recyclerView;
    this.tvDesc = tvDesc;
    this.tvLeaderbroad = tvLeaderbroad;
    this.tvName = tvName;
    this.tvSeeMore = tvSeeMore;
    this.tvSendStar = tvSendStar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmFragmentLiveDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root carries no container layout params until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmFragmentLiveDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout's root rather than the
    // parent. Attaching happens afterwards and needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.rm_fragment_live_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmFragmentLiveDetailInfoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id holding the failing view's id; falling
    // through to the return means all checks passed. For example, if only tv_see_more is missing,
    // the seven earlier lookups and both nested binds succeed, and the break happens at
    // tv_see_more.
    missingId: {
      id = R.id.iv_avatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.layout_channel;
      LinearLayout layoutChannel = ViewBindings.findChildViewById(rootView, id);
      if (layoutChannel == null) {
        break missingId;
      }

      id = R.id.layout_follow;
      // Fetched as a plain View because it is only used as the root passed to the nested binding's
      // bind.
      View layoutFollow = ViewBindings.findChildViewById(rootView, id);
      if (layoutFollow == null) {
        break missingId;
      }
      RmLayoutBtnFollowBinding binding_layoutFollow = RmLayoutBtnFollowBinding.bind(layoutFollow);

      // Looked up only after the follow sub-layout is fully bound, so a problem inside
      // layout_follow is reported before a missing layout_top_donate.
      id = R.id.layout_top_donate;
      RoundLinearLayout layoutTopDonate = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopDonate == null) {
        break missingId;
      }

      id = R.id.layout_unfollow;
      View layoutUnfollow = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnfollow == null) {
        break missingId;
      }
      // The nested bind may throw its own missing-view error for children inside layout_unfollow,
      // which stops this method before layout_vote is checked.
      RmLayoutBtnUnfollowBinding binding_layoutUnfollow = RmLayoutBtnUnfollowBinding.bind(layoutUnfollow);

      id = R.id.layout_vote;
      LinearLayout layoutVote = ViewBindings.findChildViewById(rootView, id);
      if (layoutVote == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      LinkTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_leaderbroad;
      AppCompatTextView tvLeaderbroad = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaderbroad == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_see_more;
      RoundTextView tvSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeMore == null) {
        break missingId;
      }

      id = R.id.tv_send_star;
      RoundTextView tvSendStar = ViewBindings.findChildViewById(rootView, id);
      if (tvSendStar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException
      // here, after every lookup has succeeded.
      return new RmFragmentLiveDetailInfoBinding((ConstraintLayout) rootView, ivAvatar, layoutChannel,
          binding_layoutFollow, layoutTopDonate, binding_layoutUnfollow, layoutVote, recyclerView,
          tvDesc, tvLeaderbroad, tvName, tvSeeMore, tvSendStar, tvTitle);
    }
    // Reached only after a break. getResourceName converts the int id into its package:id/entry
    // form, giving a message such as one ending in id/tv_leaderbroad.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

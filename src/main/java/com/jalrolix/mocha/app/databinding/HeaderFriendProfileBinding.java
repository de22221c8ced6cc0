/*
 * Binds the views of the header_friend_profile layout to typed fields so callers reach them
 * without repeated lookups. The inflate overloads build the view tree from that layout and pass
 * its root to bind. bind resolves thirty child ids under that root, stops at the first id it
 * cannot find and throws, and otherwise builds one immutable holder through the private
 * constructor. getRoot returns the LinearLayout given to bind, and every other field is a
 * descendant of it, so the holder lives as long as that view tree and keeps no other state.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.EllipsisTextView;
import com.jalrolix.mocha.ui.imageview.AspectImageView;
import com.jalrolix.mocha.ui.imageview.CircleImageView;
import com.jalrolix.mocha.ui.roundview.RoundTextView;

/**
 * Instances come only from bind, since the constructor is private; each public field is final and
 * assigned once, so a holder always points at the views found when it was created.
 */
public final class HeaderFriendProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bannerAds is resolved first in bind, so if it is missing, no other lookup runs and the
   * exception names its id.
   */
  @NonNull
  public final FrameLayout bannerAds;

  @NonNull
  public final CircleImageView imgAnchorPoint;

  /**
   * imgBgAction1 through imgBgAction5 are looked up in numeric order from img_bg_action1 to
   * img_bg_action5; bind does not tie any of them to a layoutProfileAction field, only the
   * numbering matches.
   */
  @NonNull
  public final CircleImageView imgBgAction1;

  @NonNull
  public final CircleImageView imgBgAction2;

  @NonNull
  public final CircleImageView imgBgAction3;

  @NonNull
  public final CircleImageView imgBgAction4;

  @NonNull
  public final CircleImageView imgBgAction5;

  @NonNull
  public final AspectImageView imgProfileAvatar;

  @NonNull
  public final CircleImageView imgProfileAvatarImage;

  @NonNull
  public final AppCompatImageView imgProfileSex;

  @NonNull
  public final AppCompatImageView ivReport;

  @NonNull
  public final LinearLayout layoutActionProfile;

  @NonNull
  public final RelativeLayout layoutAvatarButton;

  @NonNull
  public final LinearLayout layoutInfoAgePoint;

  @NonNull
  public final RelativeLayout layoutInfoDetail;

  @NonNull
  public final RelativeLayout layoutInfoFriend;

  @NonNull
  public final LinearLayout layoutInfoPoint;

  @NonNull
  public final RelativeLayout layoutProfileAction1;

  @NonNull
  public final RelativeLayout layoutProfileAction2;

  @NonNull
  public final RelativeLayout layoutProfileAction3;

  @NonNull
  public final RelativeLayout layoutProfileAction4;

  @NonNull
  public final RelativeLayout layoutProfileAction5;

  @NonNull
  public final FrameLayout profileAvatarFrame;

  /**
   * The layout element must be a RoundTextView or a subclass of it, and likewise EllipsisTextView
   * for tvwProfileStatus, because bind assigns each lookup result straight to a variable of the
   * field's type.
   */
  @NonNull
  public final RoundTextView tvwButtonProfile;

  @NonNull
  public final AppCompatTextView tvwPointFriend;

  @NonNull
  public final AppCompatTextView tvwProfileAge;

  @NonNull
  public final AppCompatTextView tvwProfileAvatarText;

  @NonNull
  public final AppCompatTextView tvwProfileName;

  @NonNull
  public final EllipsisTextView tvwProfileStatus;

  @NonNull
  public final AppCompatTextView tvwTitleAction;

  private HeaderFriendProfileBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bannerAds, @NonNull CircleImageView imgAnchorPoint,
      @NonNull CircleImageView imgBgAction1, @NonNull CircleImageView imgBgAction2,
      @NonNull CircleImageView imgBgAction3, @NonNull CircleImageView imgBgAction4,
      @NonNull CircleImageView imgBgAction5, @NonNull AspectImageView imgProfileAvatar,
      @NonNull CircleImageView imgProfileAvatarImage, @NonNull AppCompatImageView imgProfileSex,
      @NonNull AppCompatImageView ivReport, @NonNull LinearLayout layoutActionProfile,
      @NonNull RelativeLayout layoutAvatarButton, @NonNull LinearLayout layoutInfoAgePoint,
      @NonNull RelativeLayout layoutInfoDetail, @NonNull RelativeLayout layoutInfoFriend,
      @NonNull LinearLayout layoutInfoPoint, @NonNull RelativeLayout layoutProfileAction1,
      @NonNull RelativeLayout layoutProfileAction2, @NonNull RelativeLayout layoutProfileAction3,
      @NonNull RelativeLayout layoutProfileAction4, @NonNull RelativeLayout layoutProfileAction5,
      @NonNull FrameLayout profileAvatarFrame, @NonNull RoundTextView tvwButtonProfile,
      @NonNull AppCompatTextView tvwPointFriend, @NonNull AppCompatTextView tvwProfileAge,
      @NonNull AppCompatTextView tvwProfileAvatarText, @NonNull AppCompatTextView tvwProfileName,
      @NonNull EllipsisTextView tvwProfileStatus, @NonNull AppCompatTextView tvwTitleAction) {
    this.rootView = rootView;
    this.bannerAds = bannerAds;
    this.imgAnchorPoint = imgAnchorPoint;
    this.imgBgAction1 = imgBgAction1;
    this.imgBgAction2 = imgBgAction2;
    this.imgBgAction3 = imgBgAction3;
    this.imgBgAction4 = imgBgAction4;
    this.imgBgAction5 = imgBgAction5;
    this.imgProfileAvatar = imgProfileAvatar;
    this.imgProfileAvatarImage = imgProfileAvatarImage;
    this.imgProfileSex = imgProfileSex;
    this.ivReport = ivReport;
    this.layoutActionProfile = layoutActionProfile;
    this.layoutAvatarButton = layoutAvatarButton;
    this.layoutInfoAgePoint = layoutInfoAgePoint;
    this.layoutInfoDetail = layoutInfoDetail;
    this.layoutInfoFriend = layoutInfoFriend;
    this.layoutInfoPoint = layoutInfoPoint;
    this.layoutProfileAction1 = layoutProfileAction1;
    this.layoutProfileAction2 = layoutProfileAction2;
    this.layoutProfileAction3 = layoutProfileAction3;
    this.layoutProfileAction4 = layoutProfileAction4;
    this.layoutProfileAction5 = layoutProfileAction5;
    this.profileAvatarFrame = profileAvatarFrame;
    this.tvwButtonProfile = tvwButtonProfile;
    this.tvwPointFriend = tvwPointFriend;
    this.tvwProfileAge = tvwProfileAge;
    this.tvwProfileAvatarText = tvwProfileAvatarText;
    this.tvwProfileName = tvwProfileName;
    this.tvwProfileStatus = tvwProfileStatus;
    this.tvwTitleAction = tvwTitleAction;
  }

  /**
   * Returns the same LinearLayout that bind received; when inflate ran with attachToParent false,
   * the caller must add this view to a hierarchy itself.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater cannot build layout params for the root, so the root's layout_
   * attributes take effect only once the caller adds it with params of its own.
   */
  @NonNull
  public static HeaderFriendProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always uses attachToRoot false, and the root is added by hand only when
   * attachToParent is true; passing parent still lets the inflater take the root's layout params
   * from it. attachToParent true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static HeaderFriendProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_friend_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing, the root has already been added
    // to parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, but that view must be a LinearLayout and contain all
   * thirty ids, or bind throws.
   */
  @NonNull
  public static HeaderFriendProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves id holding exactly the first id
    // that was not found. Example: if img_bg_action3 and tvw_title_action are both absent, the
    // fifth lookup breaks, the message names only img_bg_action3, and the later ids are never
    // searched.
    missingId: {
      id = R.id.bannerAds;
      // findChildViewById searches the views under rootView and returns null when nothing matches.
      // Its result goes straight into a typed local, so a view of the wrong class throws
      // ClassCastException instead of reaching the null check.
      FrameLayout bannerAds = ViewBindings.findChildViewById(rootView, id);
      if (bannerAds == null) {
        break missingId;
      }

      id = R.id.img_anchor_point;
      CircleImageView imgAnchorPoint = ViewBindings.findChildViewById(rootView, id);
      if (imgAnchorPoint == null) {
        break missingId;
      }

      id = R.id.img_bg_action1;
      CircleImageView imgBgAction1 = ViewBindings.findChildViewById(rootView, id);
      if (imgBgAction1 == null) {
        break missingId;
      }

      id = R.id.img_bg_action2;
      CircleImageView imgBgAction2 = ViewBindings.findChildViewById(rootView, id);
      if (imgBgAction2 == null) {
        break missingId;
      }

      id = R.id.img_bg_action3;
      CircleImageView imgBgAction3 = ViewBindings.findChildViewById(rootView, id);
      if (imgBgAction3 == null) {
        break missingId;
      }

      id = R.id.img_bg_action4;
      CircleImageView imgBgAction4 = ViewBindings.findChildViewById(rootView, id);
      if (imgBgAction4 == null) {
        break missingId;
      }

      id = R.id.img_bg_action5;
      CircleImageView imgBgAction5 = ViewBindings.findChildViewById(rootView, id);
      if (imgBgAction5 == null) {
        break missingId;
      }

      id = R.id.img_profile_avatar;
      AspectImageView imgProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgProfileAvatar == null) {
        break missingId;
      }

      id = R.id.img_profile_avatar_image;
      CircleImageView imgProfileAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (imgProfileAvatarImage == null) {
        break missingId;
      }

      id = R.id.img_profile_sex;
      AppCompatImageView imgProfileSex = ViewBindings.findChildViewById(rootView, id);
      if (imgProfileSex == null) {
        break missingId;
      }

      id = R.id.iv_report;
      AppCompatImageView ivReport = ViewBindings.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.layout_action_profile;
      LinearLayout layoutActionProfile = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionProfile == null) {
        break missingId;
      }

      id = R.id.layout_avatar_button;
      RelativeLayout layoutAvatarButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutAvatarButton == null) {
        break missingId;
      }

      id = R.id.layout_info_age_point;
      LinearLayout layoutInfoAgePoint = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoAgePoint == null) {
        break missingId;
      }

      id = R.id.layout_info_detail;
      RelativeLayout layoutInfoDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoDetail == null) {
        break missingId;
      }

      id = R.id.layout_info_friend;
      RelativeLayout layoutInfoFriend = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoFriend == null) {
        break missingId;
      }

      id = R.id.layout_info_point;
      LinearLayout layoutInfoPoint = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoPoint == null) {
        break missingId;
      }

      id = R.id.layout_profile_action_1;
      RelativeLayout layoutProfileAction1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfileAction1 == null) {
        break missingId;
      }

      id = R.id.layout_profile_action_2;
      RelativeLayout layoutProfileAction2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfileAction2 == null) {
        break missingId;
      }

      id = R.id.layout_profile_action_3;
      RelativeLayout layoutProfileAction3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfileAction3 == null) {
        break missingId;
      }

      id = R.id.layout_profile_action_4;
      RelativeLayout layoutProfileAction4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfileAction4 == null) {
        break missingId;
      }

      id = R.id.layout_profile_action_5;
      RelativeLayout layoutProfileAction5 = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfileAction5 == null) {
        break missingId;
      }

      id = R.id.profile_avatar_frame;
      FrameLayout profileAvatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatarFrame == null) {
        break missingId;
      }

      id = R.id.tvw_button_profile;
      RoundTextView tvwButtonProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvwButtonProfile == null) {
        break missingId;
      }

      id = R.id.tvw_point_friend;
      AppCompatTextView tvwPointFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvwPointFriend == null) {
        break missingId;
      }

      id = R.id.tvw_profile_age;
      AppCompatTextView tvwProfileAge = ViewBindings.findChildViewById(rootView, id);
      if (tvwProfileAge == null) {
        break missingId;
      }

      id = R.id.tvw_profile_avatar_text;
      AppCompatTextView tvwProfileAvatarText = ViewBindings.findChildViewById(rootView, id);
      if (tvwProfileAvatarText == null) {
        break missingId;
      }

      id = R.id.tvw_profile_name;
      AppCompatTextView tvwProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvwProfileName == null) {
        break missingId;
      }

      id = R.id.tvw_profile_status;
      EllipsisTextView tvwProfileStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvwProfileStatus == null) {
        break missingId;
      }

      id = R.id.tvw_title_action;
      AppCompatTextView tvwTitleAction = ViewBindings.findChildViewById(rootView, id);
      if (tvwTitleAction == null) {
        break missingId;
      }

      // Reached only after all thirty lookups succeed; the root must be a LinearLayout, or this
      // cast throws ClassCastException after every lookup has already run.
      return new HeaderFriendProfileBinding((LinearLayout) rootView, bannerAds, imgAnchorPoint,
          imgBgAction1, imgBgAction2, imgBgAction3, imgBgAction4, imgBgAction5, imgProfileAvatar,
          imgProfileAvatarImage, imgProfileSex, ivReport, layoutActionProfile, layoutAvatarButton,
          layoutInfoAgePoint, layoutInfoDetail, layoutInfoFriend, layoutInfoPoint,
          layoutProfileAction1, layoutProfileAction2, layoutProfileAction3, layoutProfileAction4,
          layoutProfileAction5, profileAvatarFrame, tvwButtonProfile, tvwPointFriend, tvwProfileAge,
          tvwProfileAvatarText, tvwProfileName, tvwProfileStatus, tvwTitleAction);
    }
    // Turns the numeric id left by the break into its resource name for the message; this runs
    // only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown unchecked, so callers need no try/catch; it signals that the layout and this class
    // disagree on which views exist.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

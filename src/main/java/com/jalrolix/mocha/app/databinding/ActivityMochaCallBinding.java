/*
 * Binds the activity_mocha_call layout to typed fields so calling code can reach each view of the
 * call screen without doing its own lookups. Callers either use one of the inflate methods, which
 * create the layout and hand the new root to bind, or pass an already inflated root straight to
 * bind. bind looks up every required child by id in a fixed order and wraps the included
 * status-bar layout in its own ViewFakeStatusBarBinding. Only after all of that does it call the
 * private constructor, so every constructed instance has all fields set. If any id is absent, bind
 * throws instead of returning a partly filled binding.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.EllipsisTextView;
import com.jalrolix.mocha.ui.LoadingTextView;
import com.jalrolix.mocha.ui.RippleActionCall;
import com.jalrolix.mocha.ui.imageview.roundedimageview.RoundedImageView;

/**
 * Every field is final and assigned once in the constructor, so the view references never change
 * after bind returns.
 */
public final class ActivityMochaCallBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind fills this and viewRoot from the same
   * view it receives, so both fields refer to one object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout ads;

  @NonNull
  public final AppCompatTextView appCompatTextView2;

  @NonNull
  public final View bgScaleMode;

  @NonNull
  public final RippleActionCall callAnswer;

  @NonNull
  public final AppCompatImageView callAnswerAudio2Video;

  @NonNull
  public final LinearLayout callAnswerAudio2VideoLayout;

  @NonNull
  public final AppCompatImageView callAnswerIcon;

  @NonNull
  public final LinearLayout callAnswerLayout;

  @NonNull
  public final RoundedImageView callAvatarImage;

  @NonNull
  public final AppCompatTextView callAvatarText;

  @NonNull
  public final LinearLayout callChatLayout;

  @NonNull
  public final LinearLayout callControlLayout;

  @NonNull
  public final AppCompatTextView callDuration;

  /**
   * Holds a nested binding rather than a view: bind wraps the root of the included status-bar
   * layout, and that layout's children are reached through this object.
   */
  @NonNull
  public final ViewFakeStatusBarBinding callFakeStatusBar;

  @NonNull
  public final CardView callHeaderLayout;

  @NonNull
  public final RelativeLayout callNameAvatarLayout;

  @NonNull
  public final LinearLayout callOnlyAudioLayout;

  @NonNull
  public final CardView callOutHeaderLayout;

  @NonNull
  public final LoadingTextView callOutLabel;

  @NonNull
  public final AppCompatTextView callOutState;

  @NonNull
  public final RippleActionCall callReject;

  @NonNull
  public final AppCompatImageView callRejectAudio2Video;

  @NonNull
  public final CardView callRenderLocal;

  @NonNull
  public final FrameLayout callRenderRemote;

  @NonNull
  public final LoadingTextView callStateNetwork;

  @NonNull
  public final LoadingTextView callStateText;

  @NonNull
  public final AppCompatTextView callStrangerLabel;

  @NonNull
  public final EllipsisTextView callUserName;

  @NonNull
  public final AppCompatTextView callUserNumber;

  @NonNull
  public final AppCompatImageView callViewAlpha;

  @NonNull
  public final View callViewBlack;

  @NonNull
  public final AppCompatImageView callViewBlur;

  @NonNull
  public final AppCompatImageView icEndCall;

  @NonNull
  public final AppCompatImageView icSwitchCamera;

  @NonNull
  public final AppCompatImageView icViewModeLocal;

  @NonNull
  public final AppCompatImageView imgBlurMyAvatar;

  @NonNull
  public final AppCompatImageView ivCallReject;

  @NonNull
  public final AppCompatImageView ivMute;

  @NonNull
  public final AppCompatImageView ivSpeaker;

  @NonNull
  public final AppCompatImageView ivToggleCamera;

  @NonNull
  public final FrameLayout layoutAds;

  @NonNull
  public final LinearLayout llE2eCall;

  @NonNull
  public final AppCompatTextView tvEndCall;

  @NonNull
  public final AppCompatTextView tvMute;

  @NonNull
  public final AppCompatTextView tvSpeaker;

  @NonNull
  public final LinearLayoutCompat viewCamera;

  @NonNull
  public final LinearLayoutCompat viewControl;

  @NonNull
  public final LinearLayoutCompat viewEndCall;

  @NonNull
  public final View viewLineAds;

  @NonNull
  public final LinearLayoutCompat viewMute;

  /**
   * Not looked up by id; bind assigns the root view itself here, so this is the same object
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout viewRoot;

  @NonNull
  public final LinearLayoutCompat viewSpeaker;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * nothing is checked again here. The argument order must match the call in bind exactly, because
   * many parameters share a type and a swap would still compile.
   */
  private ActivityMochaCallBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout ads,
      @NonNull AppCompatTextView appCompatTextView2, @NonNull View bgScaleMode,
      @NonNull RippleActionCall callAnswer, @NonNull AppCompatImageView callAnswerAudio2Video,
      @NonNull LinearLayout callAnswerAudio2VideoLayout, @NonNull AppCompatImageView callAnswerIcon,
      @NonNull LinearLayout callAnswerLayout, @NonNull RoundedImageView callAvatarImage,
      @NonNull AppCompatTextView callAvatarText, @NonNull LinearLayout callChatLayout,
      @NonNull LinearLayout callControlLayout, @NonNull AppCompatTextView callDuration,
      @NonNull ViewFakeStatusBarBinding callFakeStatusBar, @NonNull CardView callHeaderLayout,
      @NonNull RelativeLayout callNameAvatarLayout, @NonNull LinearLayout callOnlyAudioLayout,
      @NonNull CardView callOutHeaderLayout, @NonNull LoadingTextView callOutLabel,
      @NonNull AppCompatTextView callOutState, @NonNull RippleActionCall callReject,
      @NonNull AppCompatImageView callRejectAudio2Video, @NonNull CardView callRenderLocal,
      @NonNull FrameLayout callRenderRemote, @NonNull LoadingTextView callStateNetwork,
      @NonNull LoadingTextView callStateText, @NonNull AppCompatTextView callStrangerLabel,
      @NonNull EllipsisTextView callUserName, @NonNull AppCompatTextView callUserNumber,
      @NonNull AppCompatImageView callViewAlpha, @NonNull View callViewBlack,
      @NonNull AppCompatImageView callViewBlur, @NonNull AppCompatImageView icEndCall,
      @NonNull AppCompatImageView icSwitchCamera, @NonNull AppCompatImageView icViewModeLocal,
      @NonNull AppCompatImageView imgBlurMyAvatar, @NonNull AppCompatImageView ivCallReject,
      @NonNull AppCompatImageView ivMute, @NonNull AppCompatImageView ivSpeaker,
      @NonNull AppCompatImageView ivToggleCamera, @NonNull FrameLayout layoutAds,
      @NonNull LinearLayout llE2eCall, @NonNull AppCompatTextView tvEndCall,
      @NonNull AppCompatTextView tvMute, @NonNull AppCompatTextView tvSpeaker,
      @NonNull LinearLayoutCompat viewCamera, @NonNull LinearLayoutCompat viewControl,
      @NonNull LinearLayoutCompat viewEndCall, @NonNull View viewLineAds,
      @NonNull LinearLayoutCompat viewMute, @NonNull RelativeLayout viewRoot,
      @NonNull LinearLayoutCompat viewSpeaker) {
    this.rootView = rootView;
    this.ads = ads;
    this.appCompatTextView2 = appCompatTextView2;
    this.bgScaleMode = bgScaleMode;
    this.callAnswer = callAnswer;
    this.callAnswerAudio2Video = callAnswerAudio2Video;
    this.callAnswerAudio2VideoLayout = callAnswerAudio2VideoLayout;
    this.callAnswerIcon = callAnswerIcon;
    this.callAnswerLayout = callAnswerLayout;
    this.callAvatarImage = callAvatarImage;
    this.callAvatarText = callAvatarText;
    this.callChatLayout = callChatLayout;
    this.callControlLayout = callControlLayout;
    this.callDuration = callDuration;
    this.callFakeStatusBar = callFakeStatusBar;
    this.callHeaderLayout = callHeaderLayout;
    this.callNameAvatarLayout = callNameAvatarLayout;
    this.callOnlyAudioLayout = callOnlyAudioLayout;
    this.callOutHeaderLayout = callOutHeaderLayout;
    this.callOutLabel = callOutLabel;
    this.callOutState = callOutState;
    this.callReject = callReject;
    this.callRejectAudio2Video = callRejectAudio2Video;
    this.callRenderLocal = callRenderLocal;
    this.callRenderRemote = callRenderRemote;
    this.callStateNetwork = callStateNetwork;
    this.callStateText = callStateText;
    this.callStrangerLabel = callStrangerLabel;
    this.callUserName = callUserName;
    this.callUserNumber = callUserNumber;
    this.callViewAlpha = callViewAlpha;
    this.callViewBlack = callViewBlack;
    this.callViewBlur = callViewBlur;
    this.icEndCall = icEndCall;
    this.icSwitchCamera = icSwitchCamera;
    this.icViewModeLocal = icViewModeLocal;
    this.imgBlurMyAvatar = imgBlurMyAvatar;
    this.ivCallReject = ivCallReject;
    this.ivMute = ivMute;
    this.ivSpeaker = ivSpeaker;
    this.ivToggleCamera = ivToggleCamera;
    this.layoutAds = layoutAds;
    this.llE2eCall = llE2eCall;
    this.tvEndCall = tvEndCall;
    this.tvMute = tvMute;
    this.tvSpeaker = tvSpeaker;
    this.viewCamera = viewCamera;
    this.viewControl = viewControl;
    this.viewEndCall = viewEndCall;
    this.viewLineAds = viewLineAds;
    this.viewMute = viewMute;
    this.viewRoot = viewRoot;
    this.viewSpeaker = viewSpeaker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view bind received, typed as RelativeLayout because bind cast it; every other
    // field refers to a descendant of this view.
    return rootView;
  }

  @NonNull
  public static ActivityMochaCallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root comes back detached and the layout
    // attributes on its XML root have no parent to build LayoutParams from; the caller must place
    // it in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMochaCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because inflate would otherwise return the parent instead
    // of the layout root, and bind needs the root; the parent is still passed so that LayoutParams
    // are generated for it.
    View root = inflater.inflate(R.layout.activity_mocha_call, parent, false);
    // Attaching is done by hand after inflation; when attachToParent is true, parent must be
    // non-null because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view surfaces here as bind's exception, possibly after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMochaCallBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; each step sets it before searching so that, after a
    // break, the code below the block knows which view was missing.
    int id;
    // Labeled block used as a single failure exit: a null lookup breaks out of it and skips the
    // return, landing on the exception code after the block, while success returns from inside it.
    missingId: {
      id = R.id.ads;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; a
      // view with this id but a different class throws ClassCastException rather than yielding
      // null.
      FrameLayout ads = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in a fixed order and stop at the first null, so only the first missing id is
      // reported; if both call_reject and tvMute were absent, the message would name call_reject
      // alone.
      if (ads == null) {
        break missingId;
      }

      id = R.id.appCompatTextView2;
      AppCompatTextView appCompatTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView2 == null) {
        break missingId;
      }

      id = R.id.bgScaleMode;
      View bgScaleMode = ViewBindings.findChildViewById(rootView, id);
      if (bgScaleMode == null) {
        break missingId;
      }

      id = R.id.call_answer;
      // Custom view classes such as RippleActionCall are matched the same way as framework views;
      // only the id and the runtime class matter.
      RippleActionCall callAnswer = ViewBindings.findChildViewById(rootView, id);
      if (callAnswer == null) {
        break missingId;
      }

      id = R.id.call_answer_audio_2_video;
      AppCompatImageView callAnswerAudio2Video = ViewBindings.findChildViewById(rootView, id);
      if (callAnswerAudio2Video == null) {
        break missingId;
      }

      id = R.id.call_answer_audio_2_video_layout;
      LinearLayout callAnswerAudio2VideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (callAnswerAudio2VideoLayout == null) {
        break missingId;
      }

      id = R.id.call_answer_icon;
      AppCompatImageView callAnswerIcon = ViewBindings.findChildViewById(rootView, id);
      if (callAnswerIcon == null) {
        break missingId;
      }

      id = R.id.call_answer_layout;
      LinearLayout callAnswerLayout = ViewBindings.findChildViewById(rootView, id);
      if (callAnswerLayout == null) {
        break missingId;
      }

      id = R.id.call_avatar_image;
      RoundedImageView callAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (callAvatarImage == null) {
        break missingId;
      }

      id = R.id.call_avatar_text;
      AppCompatTextView callAvatarText = ViewBindings.findChildViewById(rootView, id);
      if (callAvatarText == null) {
        break missingId;
      }

      id = R.id.call_chat_layout;
      LinearLayout callChatLayout = ViewBindings.findChildViewById(rootView, id);
      if (callChatLayout == null) {
        break missingId;
      }

      id = R.id.call_control_layout;
      LinearLayout callControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (callControlLayout == null) {
        break missingId;
      }

      id = R.id.call_duration;
      AppCompatTextView callDuration = ViewBindings.findChildViewById(rootView, id);
      if (callDuration == null) {
        break missingId;
      }

      id = R.id.call_fake_status_bar;
      // Looked up as a plain View because this id marks the root of an included layout; its
      // children are resolved by the nested binding below, not here.
      View callFakeStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (callFakeStatusBar == null) {
        break missingId;
      }
      // Delegates to the included layout's own bind, which can throw its own exception for a
      // missing child; that exception propagates unchanged instead of going through the missingId
      // path.
      ViewFakeStatusBarBinding binding_callFakeStatusBar = ViewFakeStatusBarBinding.bind(callFakeStatusBar);

      id = R.id.call_header_layout;
      CardView callHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (callHeaderLayout == null) {
        break missingId;
      }

      id = R.id.call_name_avatar_layout;
      RelativeLayout callNameAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (callNameAvatarLayout == null) {
        break missingId;
      }

      id = R.id.call_only_audio_layout;
      LinearLayout callOnlyAudioLayout = ViewBindings.findChildViewById(rootView, id);
      if (callOnlyAudioLayout == null) {
        break missingId;
      }

      id = R.id.call_out_header_layout;
      CardView callOutHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (callOutHeaderLayout == null) {
        break missingId;
      }

      id = R.id.call_out_label;
      LoadingTextView callOutLabel = ViewBindings.findChildViewById(rootView, id);
      if (callOutLabel == null) {
        break missingId;
      }

      id = R.id.call_out_state;
      AppCompatTextView callOutState = ViewBindings.findChildViewById(rootView, id);
      if (callOutState == null) {
        break missingId;
      }

      id = R.id.call_reject;
      RippleActionCall callReject = ViewBindings.findChildViewById(rootView, id);
      if (callReject == null) {
        break missingId;
      }

      id = R.id.call_reject_audio_2_video;
      AppCompatImageView callRejectAudio2Video = ViewBindings.findChildViewById(rootView, id);
      if (callRejectAudio2Video == null) {
        break missingId;
      }

      id = R.id.call_render_local;
      CardView callRenderLocal = ViewBindings.findChildViewById(rootView, id);
      if (callRenderLocal == null) {
        break missingId;
      }

      id = R.id.call_render_remote;
      FrameLayout callRenderRemote = ViewBindings.findChildViewById(rootView, id);
      if (callRenderRemote == null) {
        break missingId;
      }

      id = R.id.call_state_network;
      LoadingTextView callStateNetwork = ViewBindings.findChildViewById(rootView, id);
      if (callStateNetwork == null) {
        break missingId;
      }

      id = R.id.call_state_text;
      LoadingTextView callStateText = ViewBindings.findChildViewById(rootView, id);
      if (callStateText == null) {
        break missingId;
      }

      id = R.id.call_stranger_label;
      AppCompatTextView callStrangerLabel = ViewBindings.findChildViewById(rootView, id);
      if (callStrangerLabel == null) {
        break missingId;
      }

      id = R.id.call_user_name;
      EllipsisTextView callUserName = ViewBindings.findChildViewById(rootView, id);
      if (callUserName == null) {
        break missingId;
      }

      id = R.id.call_user_number;
      AppCompatTextView callUserNumber = ViewBindings.findChildViewById(rootView, id);
      if (callUserNumber == null) {
        break missingId;
      }

      id = R.id.call_view_alpha;
      AppCompatImageView callViewAlpha = ViewBindings.findChildViewById(rootView, id);
      if (callViewAlpha == null) {
        break missingId;
      }

      id = R.id.call_view_black;
      View callViewBlack = ViewBindings.findChildViewById(rootView, id);
      if (callViewBlack == null) {
        break missingId;
      }

      id = R.id.call_view_blur;
      AppCompatImageView callViewBlur = ViewBindings.findChildViewById(rootView, id);
      if (callViewBlur == null) {
        break missingId;
      }

      id = R.id.icEndCall;
      AppCompatImageView icEndCall = ViewBindings.findChildViewById(rootView, id);
      if (icEndCall == null) {
        break missingId;
      }

      id = R.id.icSwitchCamera;
      AppCompatImageView icSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (icSwitchCamera == null) {
        break missingId;
      }

      id = R.id.icViewModeLocal;
      AppCompatImageView icViewModeLocal = ViewBindings.findChildViewById(rootView, id);
      if (icViewModeLocal == null) {
        break missingId;
      }

      id = R.id.imgBlurMyAvatar;
      AppCompatImageView imgBlurMyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgBlurMyAvatar == null) {
        break missingId;
      }

      id = R.id.ivCallReject;
      AppCompatImageView ivCallReject = ViewBindings.findChildViewById(rootView, id);
      if (ivCallReject == null) {
        break missingId;
      }

      id = R.id.ivMute;
      AppCompatImageView ivMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMute == null) {
        break missingId;
      }

      id = R.id.ivSpeaker;
      AppCompatImageView ivSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeaker == null) {
        break missingId;
      }

      id = R.id.ivToggleCamera;
      AppCompatImageView ivToggleCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivToggleCamera == null) {
        break missingId;
      }

      id = R.id.layout_ads;
      FrameLayout layoutAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }

      id = R.id.llE2eCall;
      LinearLayout llE2eCall = ViewBindings.findChildViewById(rootView, id);
      if (llE2eCall == null) {
        break missingId;
      }

      id = R.id.tvEndCall;
      AppCompatTextView tvEndCall = ViewBindings.findChildViewById(rootView, id);
      if (tvEndCall == null) {
        break missingId;
      }

      id = R.id.tvMute;
      AppCompatTextView tvMute = ViewBindings.findChildViewById(rootView, id);
      if (tvMute == null) {
        break missingId;
      }

      id = R.id.tvSpeaker;
      AppCompatTextView tvSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeaker == null) {
        break missingId;
      }

      id = R.id.viewCamera;
      LinearLayoutCompat viewCamera = ViewBindings.findChildViewById(rootView, id);
      if (viewCamera == null) {
        break missingId;
      }

      id = R.id.viewControl;
      LinearLayoutCompat viewControl = ViewBindings.findChildViewById(rootView, id);
      if (viewControl == null) {
        break missingId;
      }

      id = R.id.viewEndCall;
      LinearLayoutCompat viewEndCall = ViewBindings.findChildViewById(rootView, id);
      if (viewEndCall == null) {
        break missingId;
      }

      id = R.id.viewLineAds;
      View viewLineAds = ViewBindings.findChildViewById(rootView, id);
      if (viewLineAds == null) {
        break missingId;
      }

      id = R.id.viewMute;
      LinearLayoutCompat viewMute = ViewBindings.findChildViewById(rootView, id);
      if (viewMute == null) {
        break missingId;
      }

      // viewRoot is not searched for; it is the root itself, cast to RelativeLayout, so a root of
      // another class throws ClassCastException here after every earlier lookup has succeeded.
      RelativeLayout viewRoot = (RelativeLayout) rootView;

      // Checked after viewRoot is taken; the position in this sequence only affects which missing
      // id is reported first.
      id = R.id.viewSpeaker;
      LinearLayoutCompat viewSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (viewSpeaker == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view, so no argument is null; the root is
      // cast again for the rootView parameter, giving the same object as viewRoot.
      return new ActivityMochaCallBinding((RelativeLayout) rootView, ads, appCompatTextView2,
          bgScaleMode, callAnswer, callAnswerAudio2Video, callAnswerAudio2VideoLayout,
          callAnswerIcon, callAnswerLayout, callAvatarImage, callAvatarText, callChatLayout,
          callControlLayout, callDuration, binding_callFakeStatusBar, callHeaderLayout,
          callNameAvatarLayout, callOnlyAudioLayout, callOutHeaderLayout, callOutLabel,
          callOutState, callReject, callRejectAudio2Video, callRenderLocal, callRenderRemote,
          callStateNetwork, callStateText, callStrangerLabel, callUserName, callUserNumber,
          callViewAlpha, callViewBlack, callViewBlur, icEndCall, icSwitchCamera, icViewModeLocal,
          imgBlurMyAvatar, ivCallReject, ivMute, ivSpeaker, ivToggleCamera, layoutAds, llE2eCall,
          tvEndCall, tvMute, tvSpeaker, viewCamera, viewControl, viewEndCall, viewLineAds, viewMute,
          viewRoot, viewSpeaker);
    }
    // getResourceName turns the numeric id left in id into a readable name of the form
    // package:id/entry, so the message names the missing layout entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown at bind time so callers see the failure immediately instead of a null field used
    // later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

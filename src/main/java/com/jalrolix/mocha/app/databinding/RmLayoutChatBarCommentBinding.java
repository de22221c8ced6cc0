/*
 * Binds the rm_layout_chat_bar_comment layout, a comment input bar with avatar views, an emotion
 * icon, a tag-completing text field and a send button, so callers hold final references to each.
 * inflate builds the layout and passes the root to bind. bind resolves eight child ids in order
 * and reuses the root itself for a ninth field. If any lookup fails, bind throws with the missing
 * resource name and no binding is created.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.imageview.CircleImageView;
import com.jalrolix.mocha.ui.tokenautocomplete.TagsCompletionView;

/**
 * The root appears twice: once as rootView, behind getRoot, and once as the public field
 * rmLayoutChatBarCmt.
 */
public final class RmLayoutChatBarCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView avatarComment;

  @NonNull
  public final CircleImageView avatarWhiteComment;

  @NonNull
  public final AppCompatImageView imgEmotion;

  @NonNull
  public final TagsCompletionView personChatDetailInputText;

  @NonNull
  public final RelativeLayout rightChatBar;

  @NonNull
  public final ConstraintLayout rltLayout;

  @NonNull
  public final ImageButton rmIvSendCmt;

  /**
   * This field holds the same object that getRoot returns, not a separate child.
   */
  @NonNull
  public final RelativeLayout rmLayoutChatBarCmt;

  @NonNull
  public final AppCompatTextView tvAvatarComment;

  /**
   * Called only from bind once every lookup has succeeded, so none of the ten references is null.
   */
  private RmLayoutChatBarCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView avatarComment, @NonNull CircleImageView avatarWhiteComment,
      @NonNull AppCompatImageView imgEmotion,
      @NonNull TagsCompletionView personChatDetailInputText, @NonNull RelativeLayout rightChatBar,
      @NonNull ConstraintLayout rltLayout, @NonNull ImageButton rmIvSendCmt,
      @NonNull RelativeLayout rmLayoutChatBarCmt, @NonNull AppCompatTextView tvAvatarComment) {
    this.rootView = rootView;
    this.avatarComment = avatarComment;
    this.avatarWhiteComment = avatarWhiteComment;
    this.imgEmotion = imgEmotion;
    this.personChatDetailInputText = personChatDetailInputText;
    this.rightChatBar = rightChatBar;
    this.rltLayout = rltLayout;
    this.rmIvSendCmt = rmIvSendCmt;
    this.rmLayoutChatBarCmt = rmLayoutChatBarCmt;
    this.tvAvatarComment = tvAvatarComment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmLayoutChatBarCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmLayoutChatBarCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent, as from the one-argument inflate, means the root's layout_* attributes yield
    // no layout params.
    View root = inflater.inflate(R.layout.rm_layout_chat_bar_comment, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmLayoutChatBarCommentBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below with its id.
    int id;
    // Lookups run in the listed order and stop at the first null; for example, if rm_iv_send_cmt
    // is absent, the six lookups before it succeed, id holds R.id.rm_iv_send_cmt at the break, and
    // tv_avatar_comment is never searched.
    missingId: {
      id = R.id.avatar_comment;
      CircleImageView avatarComment = ViewBindings.findChildViewById(rootView, id);
      if (avatarComment == null) {
        break missingId;
      }

      id = R.id.avatar_white_comment;
      CircleImageView avatarWhiteComment = ViewBindings.findChildViewById(rootView, id);
      if (avatarWhiteComment == null) {
        break missingId;
      }

      id = R.id.img_emotion;
      AppCompatImageView imgEmotion = ViewBindings.findChildViewById(rootView, id);
      if (imgEmotion == null) {
        break missingId;
      }

      id = R.id.person_chat_detail_input_text;
      TagsCompletionView personChatDetailInputText = ViewBindings.findChildViewById(rootView, id);
      if (personChatDetailInputText == null) {
        break missingId;
      }

      id = R.id.right_chat_bar;
      RelativeLayout rightChatBar = ViewBindings.findChildViewById(rootView, id);
      if (rightChatBar == null) {
        break missingId;
      }

      id = R.id.rlt_layout;
      ConstraintLayout rltLayout = ViewBindings.findChildViewById(rootView, id);
      if (rltLayout == null) {
        break missingId;
      }

      id = R.id.rm_iv_send_cmt;
      ImageButton rmIvSendCmt = ViewBindings.findChildViewById(rootView, id);
      if (rmIvSendCmt == null) {
        break missingId;
      }

      // The root carries the rm_layout_chat_bar_cmt role itself, so it is cast rather than looked
      // up. This cast and the one in the constructor call both require the root to be a
      // RelativeLayout.
      RelativeLayout rmLayoutChatBarCmt = (RelativeLayout) rootView;

      // The id is reassigned only now, so a failure here reports tv_avatar_comment and not the
      // root step above, which never breaks.
      id = R.id.tv_avatar_comment;
      AppCompatTextView tvAvatarComment = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarComment == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through rmLayoutChatBarCmt, as a field, so both
      // refer to one view.
      return new RmLayoutChatBarCommentBinding((RelativeLayout) rootView, avatarComment,
          avatarWhiteComment, imgEmotion, personChatDetailInputText, rightChatBar, rltLayout,
          rmIvSendCmt, rmLayoutChatBarCmt, tvAvatarComment);
    }
    // getResourceName turns the id kept from the failed step into a readable entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the rm_layout_chat_bar_reply layout, a reply bar with avatar views, a tag-completing input
 * and a send button, keeping final references to each part. inflate builds the layout and passes
 * the root to bind. bind resolves seven child ids in order and uses the root itself for an eighth
 * field. The first missing child stops the process, and bind throws with that child's resource
 * name.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.imageview.CircleImageView;
import com.jalrolix.mocha.ui.tokenautocomplete.TagsCompletionView;

/**
 * The root is held as rootView and again as rmLayoutChatBarRep, so both fields name the same view.
 */
public final class RmLayoutChatBarReplyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView avatarReply;

  @NonNull
  public final CircleImageView avatarWhiteReply;

  @NonNull
  public final RelativeLayout rightChatBarReply;

  @NonNull
  public final ConstraintLayout rltLayout;

  @NonNull
  public final TagsCompletionView rmInputTextReply;

  @NonNull
  public final ImageButton rmIvSendReply;

  @NonNull
  public final RelativeLayout rmLayoutChatBarRep;

  @NonNull
  public final AppCompatTextView tvAvatarReply;

  /**
   * Only bind calls this constructor, once every lookup has returned a non-null view.
   */
  private RmLayoutChatBarReplyBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView avatarReply, @NonNull CircleImageView avatarWhiteReply,
      @NonNull RelativeLayout rightChatBarReply, @NonNull ConstraintLayout rltLayout,
      @NonNull TagsCompletionView rmInputTextReply, @NonNull ImageButton rmIvSendReply,
      @NonNull RelativeLayout rmLayoutChatBarRep, @NonNull AppCompatTextView tvAvatarReply) {
    this.rootView = rootView;
    this.avatarReply = avatarReply;
    this.avatarWhiteReply = avatarWhiteReply;
    this.rightChatBarReply = rightChatBarReply;
    this.rltLayout = rltLayout;
    this.rmInputTextReply = rmInputTextReply;
    this.rmIvSendReply = rmIvSendReply;
    this.rmLayoutChatBarRep = rmLayoutChatBarRep;
    this.tvAvatarReply = tvAvatarReply;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RmLayoutChatBarReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means no layout params come from a parent for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmLayoutChatBarReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params here, while attaching is left to the check below; a true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.rm_layout_chat_bar_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmLayoutChatBarReplyBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below with its id.
    int id;
    // Each step records its id before testing, so the id at a break names the first missing view;
    // if rlt_layout is absent, the three lookups before it succeed and the break reports
    // R.id.rlt_layout.
    missingId: {
      id = R.id.avatar_reply;
      CircleImageView avatarReply = ViewBindings.findChildViewById(rootView, id);
      if (avatarReply == null) {
        break missingId;
      }

      id = R.id.avatar_white_reply;
      CircleImageView avatarWhiteReply = ViewBindings.findChildViewById(rootView, id);
      if (avatarWhiteReply == null) {
        break missingId;
      }

      id = R.id.right_chat_bar_reply;
      RelativeLayout rightChatBarReply = ViewBindings.findChildViewById(rootView, id);
      if (rightChatBarReply == null) {
        break missingId;
      }

      id = R.id.rlt_layout;
      ConstraintLayout rltLayout = ViewBindings.findChildViewById(rootView, id);
      if (rltLayout == null) {
        break missingId;
      }

      id = R.id.rm_input_text_reply;
      TagsCompletionView rmInputTextReply = ViewBindings.findChildViewById(rootView, id);
      if (rmInputTextReply == null) {
        break missingId;
      }

      id = R.id.rm_iv_send_reply;
      ImageButton rmIvSendReply = ViewBindings.findChildViewById(rootView, id);
      if (rmIvSendReply == null) {
        break missingId;
      }

      // The root is used for this field rather than looked up; this cast and the one in the
      // constructor call require the root to be a RelativeLayout.
      RelativeLayout rmLayoutChatBarRep = (RelativeLayout) rootView;

      // Since id was not changed for the root step, a failure here reports tv_avatar_reply.
      id = R.id.tv_avatar_reply;
      AppCompatTextView tvAvatarReply = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarReply == null) {
        break missingId;
      }

      // rootView goes in as the root and, through rmLayoutChatBarRep, as a field, so both refer to
      // one object.
      return new RmLayoutChatBarReplyBinding((RelativeLayout) rootView, avatarReply,
          avatarWhiteReply, rightChatBarReply, rltLayout, rmInputTextReply, rmIvSendReply,
          rmLayoutChatBarRep, tvAvatarReply);
    }
    // The id left by the failed step becomes a readable resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of a community post's composer bar: an emoticon icon, a tag-completing text
 * input and a send button. inflate builds the layout and hands its root to bind. bind fetches the
 * three children by id in order and wraps them with the LinearLayout root. It throws a
 * NullPointerException naming the first id not found.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.tokenautocomplete.TagsCompletionView;

/**
 * The views of layout_chat_bar_community, the composer of a community post: emoticons, the text and send.
 */
public final class LayoutChatBarCommunityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEmojiInText2;

  /**
   * The input is the app's TagsCompletionView, so the layout's view under this id must be that
   * type or a subclass for the assignment in bind to hold.
   */
  @NonNull
  public final TagsCompletionView personChatDetailInputText;

  @NonNull
  public final ImageButton personChatDetailSendReengText;

  private LayoutChatBarCommunityBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEmojiInText2, @NonNull TagsCompletionView personChatDetailInputText, @NonNull ImageButton personChatDetailSendReengText) {
    this.rootView = rootView;
    this.ivEmojiInText2 = ivEmojiInText2;
    this.personChatDetailInputText = personChatDetailInputText;
    this.personChatDetailSendReengText = personChatDetailSendReengText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatBarCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with no parent and no attaching; the root's layout_ attributes then get no
    // parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatBarCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_chat_bar_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatBarCommunityBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the message after the block can name the missing view.
    int id;
    missingId: {
      id = R.id.iv_emoji_in_text2;
      ImageView ivEmojiInText2 = ViewBindings.findChildViewById(rootView, id);
      if (ivEmojiInText2 == null) {
        break missingId;
      }

      id = R.id.person_chat_detail_input_text;
      TagsCompletionView personChatDetailInputText = ViewBindings.findChildViewById(rootView, id);
      if (personChatDetailInputText == null) {
        break missingId;
      }

      id = R.id.person_chat_detail_send_reeng_text;
      ImageButton personChatDetailSendReengText = ViewBindings.findChildViewById(rootView, id);
      if (personChatDetailSendReengText == null) {
        break missingId;
      }

      return new LayoutChatBarCommunityBinding((LinearLayout) rootView, ivEmojiInText2, personChatDetailInputText, personChatDetailSendReengText);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

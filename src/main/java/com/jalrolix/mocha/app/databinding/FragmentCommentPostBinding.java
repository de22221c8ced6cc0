/*
 * Declares the public view fields of the fragment_comment_post data binding and fills them once,
 * in the protected constructor, from views a subclass has already found. The class is abstract.
 * Instances come from inflate, which has ViewDataBinding inflate the layout and build whichever
 * subclass the data binding mapper registers for it. The fields are final and set only in the
 * constructor, so they keep pointing at the same views for the binding's lifetime.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.tokenautocomplete.TagsCompletionView;

/** The data binding of fragment_comment_post: its bound views (filled by FragmentCommentPostBindingImpl). */
public abstract class FragmentCommentPostBinding extends ViewDataBinding {
  @NonNull
  public final ImageView abBackBtn;

  @NonNull
  public final LinearLayout abBackLayout;

  @NonNull
  public final TextView abStatusText;

  @NonNull
  public final TextView abTitle;

  @NonNull
  public final LinearLayout appBar;

  @NonNull
  public final ImageView btnEmo;

  /**
   * This field holds the layout root: the implementing subclass passes its root slot here.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout drawer;

  @NonNull
  public final ImageView ivEmojiInText2;

  @NonNull
  public final LinearLayout layoutDestruct;

  @NonNull
  public final LinearLayout layoutEdtChat;

  @NonNull
  public final LinearLayout layoutMoreMsgUnread;

  @NonNull
  public final LinearLayout layoutQuickChat;

  @NonNull
  public final ImageView messageMenuAttach;

  /**
   * A ListView holds the messages, so the adapter set on it must be a ListAdapter.
   */
  @NonNull
  public final ListView personChatDetailContent;

  /**
   * Typed as the app's TagsCompletionView, so callers get it without a cast.
   */
  @NonNull
  public final TagsCompletionView personChatDetailInputText;

  @NonNull
  public final RelativeLayout personChatDetailLayoutId;

  @NonNull
  public final ImageButton personChatDetailSendReengText;

  @NonNull
  public final TextView tvTimeDestruct;

  @NonNull
  public final TextView txtOtherSticker;

  @NonNull
  public final TextView txtQuickChat1;

  @NonNull
  public final TextView txtQuickChat2;

  @NonNull
  public final TextView txtQuickChat3;

  @NonNull
  public final ImageView viewCall;

  @NonNull
  public final FrameLayout viewContentSticker;

  @NonNull
  public final TextView viewEmptyMessage;

  /**
   * Declared as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewLineDestruct;

  @NonNull
  public final ProgressBar viewLoading;

  @NonNull
  public final LinearLayout viewNoData;

  /**
   * The parameters are positional and several share a type, such as the four LinearLayouts in a
   * row. A subclass must pass each view in exactly this order, because a swap would still compile
   * but would bind the wrong view.
   */
  protected FragmentCommentPostBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView abBackBtn,
      LinearLayout abBackLayout, TextView abStatusText, TextView abTitle, LinearLayout appBar,
      ImageView btnEmo, CoordinatorLayout coordinatorLayout, LinearLayout drawer,
      ImageView ivEmojiInText2, LinearLayout layoutDestruct, LinearLayout layoutEdtChat,
      LinearLayout layoutMoreMsgUnread, LinearLayout layoutQuickChat, ImageView messageMenuAttach,
      ListView personChatDetailContent, TagsCompletionView personChatDetailInputText,
      RelativeLayout personChatDetailLayoutId, ImageButton personChatDetailSendReengText,
      TextView tvTimeDestruct, TextView txtOtherSticker, TextView txtQuickChat1,
      TextView txtQuickChat2, TextView txtQuickChat3, ImageView viewCall,
      FrameLayout viewContentSticker, TextView viewEmptyMessage, View viewLineDestruct,
      ProgressBar viewLoading, LinearLayout viewNoData) {
    // The superclass is set up first, with the component, the root and the count of observed
    // fields, before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.abBackBtn = abBackBtn;
    this.abBackLayout = abBackLayout;
    this.abStatusText = abStatusText;
    this.abTitle = abTitle;
    this.appBar = appBar;
    this.btnEmo = btnEmo;
    this.coordinatorLayout = coordinatorLayout;
    this.drawer = drawer;
    this.ivEmojiInText2 = ivEmojiInText2;
    this.layoutDestruct = layoutDestruct;
    this.layoutEdtChat = layoutEdtChat;
    this.layoutMoreMsgUnread = layoutMoreMsgUnread;
    this.layoutQuickChat = layoutQuickChat;
    this.messageMenuAttach = messageMenuAttach;
    this.personChatDetailContent = personChatDetailContent;
    this.personChatDetailInputText = personChatDetailInputText;
    this.personChatDetailLayoutId = personChatDetailLayoutId;
    this.personChatDetailSendReengText = personChatDetailSendReengText;
    this.tvTimeDestruct = tvTimeDestruct;
    this.txtOtherSticker = txtOtherSticker;
    this.txtQuickChat1 = txtQuickChat1;
    this.txtQuickChat2 = txtQuickChat2;
    this.txtQuickChat3 = txtQuickChat3;
    this.viewCall = viewCall;
    this.viewContentSticker = viewContentSticker;
    this.viewEmptyMessage = viewEmptyMessage;
    this.viewLineDestruct = viewLineDestruct;
    this.viewLoading = viewLoading;
    this.viewNoData = viewNoData;
  }

  @NonNull
  public static FragmentCommentPostBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching. The default component is whatever DataBindingUtil
    // currently holds as its default, which may be null.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_comment_post, null, false,
        DataBindingUtil.getDefaultComponent());
  }
}

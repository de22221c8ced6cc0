/*
 * Builds the public chat binding by walking the inflated view tree once. The public constructor
 * calls mapBindings with a table of view ids and a 26-slot array. It then casts each slot to the
 * type its field needs and hands them to the superclass. The layout has no variables or observed
 * fields, so the dirty flag only goes from set at construction to cleared by executeBindings.
 */
package com.jalrolix.mocha.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.tokenautocomplete.TagsCompletionView;

/** Made by the app's DataBinderMapperImpl for a root tagged "layout/fragment_public_chat_0"; finds the bound views by id. */
public class FragmentPublicChatBindingImpl extends FragmentPublicChatBinding {
  /**
   * Maps each view id to its slot in the bindings array; slots 1 to 25 are assigned here and slot
   * 0 is left for the root. For example, R.id.drawer maps to 25, so bindings[25] becomes the
   * drawer field.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.person_chat_detail_layout_id, 1);
    sViewsWithIds.put(R.id.app_bar, 2);
    sViewsWithIds.put(R.id.ab_back_layout, 3);
    sViewsWithIds.put(R.id.ab_back_btn, 4);
    sViewsWithIds.put(R.id.ab_title, 5);
    sViewsWithIds.put(R.id.ab_status_text, 6);
    sViewsWithIds.put(R.id.view_call, 7);
    sViewsWithIds.put(R.id.message_menu_attach, 8);
    sViewsWithIds.put(R.id.person_chat_detail_content, 9);
    sViewsWithIds.put(R.id.view_no_data, 10);
    sViewsWithIds.put(R.id.view_loading, 11);
    sViewsWithIds.put(R.id.view_empty_message, 12);
    sViewsWithIds.put(R.id.layout_more_msg_unread, 13);
    sViewsWithIds.put(R.id.layout_destruct, 14);
    sViewsWithIds.put(R.id.view_line_destruct, 15);
    sViewsWithIds.put(R.id.tv_time_destruct, 16);
    sViewsWithIds.put(R.id.layout_quick_chat, 17);
    sViewsWithIds.put(R.id.txt_quick_chat1, 18);
    sViewsWithIds.put(R.id.txt_quick_chat2, 19);
    sViewsWithIds.put(R.id.txt_quick_chat3, 20);
    sViewsWithIds.put(R.id.layout_edt_chat, 21);
    sViewsWithIds.put(R.id.iv_emoji_in_text2, 22);
    sViewsWithIds.put(R.id.person_chat_detail_input_text, 23);
    sViewsWithIds.put(R.id.person_chat_detail_send_reeng_text, 24);
    sViewsWithIds.put(R.id.drawer, 25);
  }

  private long mDirtyFlags = -1;

  public FragmentPublicChatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings has to run before the superclass constructor, so its array is passed through a
    // second constructor. 26 is one slot for the root plus the 25 listed ids, and null means the
    // layout has no included layouts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 26, null, sViewsWithIds));
  }

  private FragmentPublicChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view type used in the layout; a mismatch throws ClassCastException
    // while the binding is being built.
    super(bindingComponent, root, 0, (ImageView) bindings[4], (LinearLayout) bindings[3],
        (TextView) bindings[6], (TextView) bindings[5], (LinearLayout) bindings[2],
        (CoordinatorLayout) bindings[0], (LinearLayout) bindings[25], (ImageView) bindings[22],
        (LinearLayout) bindings[14], (LinearLayout) bindings[21], (LinearLayout) bindings[13],
        (LinearLayout) bindings[17], (ImageView) bindings[8], (ListView) bindings[9],
        (TagsCompletionView) bindings[23], (RelativeLayout) bindings[1], (ImageButton) bindings[24],
        (TextView) bindings[16], (TextView) bindings[18], (TextView) bindings[19],
        (TextView) bindings[20], (ImageView) bindings[7], (TextView) bindings[12],
        (View) bindings[15], (ProgressBar) bindings[11], (LinearLayout) bindings[10]);
    // coordinatorLayout came from slot 0, so this clears the root's layout tag before setRootTag
    // stores this binding on the root.
    this.coordinatorLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables, so every id is refused with false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}

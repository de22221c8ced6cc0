/*
 * Binds a live-info screen with a ConstraintLayout root: a text box with a chat field, placeholder
 * and send button, a tab row with a pager, a horizontally scrolling handler strip, donate and star
 * icons, a reaction list and an animation holder. inflate builds the view tree and delegates to
 * bind, which resolves fifteen ids one after another. A missing id ends the lookup at once and
 * throws a NullPointerException carrying that id's resource name, so a returned binding has every
 * field filled.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.ui.roundview.RoundTextView;

/**
 * Plain view references only; unlike bindings that include nested layouts, each field here is the
 * view object itself.
 */
public final class RmFragmentInfoLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout animationHolder;

  @NonNull
  public final AppCompatImageView btnShowPager;

  @NonNull
  public final ImageButton buttonSend;

  @NonNull
  public final EditText chatContent;

  @NonNull
  public final RoundTextView edtPlaceholder;

  @NonNull
  public final RelativeLayout functions;

  /**
   * Despite its name, this field is a RelativeLayout found under the id handler, not a
   * message-queue object.
   */
  @NonNull
  public final RelativeLayout handler;

  /**
   * Scrolls horizontally, so content wider than the screen inside it can be scrolled sideways.
   */
  @NonNull
  public final HorizontalScrollView handlerContainer;

  @NonNull
  public final AppCompatImageView ivDonate;

  @NonNull
  public final AppCompatImageView ivStar;

  @NonNull
  public final LinearLayout layoutTab;

  @NonNull
  public final LinearLayout layoutTextBox;

  @NonNull
  public final RecyclerView recyclerViewReaction;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Takes the root and all fifteen views in the same order bind passes them, so a new view means
   * editing the field list, this signature and the constructor call in bind together.
   */
  private RmFragmentInfoLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout animationHolder, @NonNull AppCompatImageView btnShowPager,
      @NonNull ImageButton buttonSend, @NonNull EditText chatContent,
      @NonNull RoundTextView edtPlaceholder, @NonNull RelativeLayout functions,
      @NonNull RelativeLayout handler, @NonNull HorizontalScrollView handlerContainer,
      @NonNull AppCompatImageView ivDonate, @NonNull AppCompatImageView ivStar,
      @NonNull LinearLayout layoutTab, @NonNull LinearLayout layoutTextBox,
      @NonNull RecyclerView recyclerViewReaction, @NonNull TabLayout tabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.animationHolder = animationHolder;
    this.btnShowPager = btnShowPager;
    this.buttonSend = buttonSend;
    this.chatContent = chatContent;
    this.edtPlaceholder = edtPlaceholder;
    this.functions = functions;
    this.handler = handler;
    this.handlerContainer = handlerContainer;
    this.ivDonate = ivDonate;
    this.ivStar = ivStar;
    this.layoutTab = layoutTab;
    this.layoutTextBox = layoutTextBox;
    this.recyclerViewReaction = recyclerViewReaction;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent and false, which leaves the inflated root detached.
   */
  @NonNull
  public static RmFragmentInfoLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RmFragmentInfoLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false makes inflate return the layout root itself, which is what bind
    // expects, while the parent still supplies layout params.
    View root = inflater.inflate(R.layout.rm_fragment_info_live, parent, false);
    // Attaching is done by hand so the return value of inflate stays the layout root; a null
    // parent with this flag set cannot be attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RmFragmentInfoLiveBinding bind(@NonNull View rootView) {
    int id;
    // Each check below sets id before its lookup, so a break from this block leaves id naming the
    // view that failed.
    missingId: {
      id = R.id.animation_holder;
      FrameLayout animationHolder = ViewBindings.findChildViewById(rootView, id);
      if (animationHolder == null) {
        break missingId;
      }

      id = R.id.btn_show_pager;
      AppCompatImageView btnShowPager = ViewBindings.findChildViewById(rootView, id);
      if (btnShowPager == null) {
        break missingId;
      }

      id = R.id.button_send;
      ImageButton buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.chat_content;
      // chat_content must resolve to an EditText or a subclass; the generic lookup casts to the
      // declared type at this assignment.
      EditText chatContent = ViewBindings.findChildViewById(rootView, id);
      if (chatContent == null) {
        break missingId;
      }

      id = R.id.edt_placeholder;
      // edt_placeholder has to be the app's RoundTextView, not a plain text view, for this lookup
      // to succeed.
      RoundTextView edtPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (edtPlaceholder == null) {
        break missingId;
      }

      id = R.id.functions;
      RelativeLayout functions = ViewBindings.findChildViewById(rootView, id);
      if (functions == null) {
        break missingId;
      }

      id = R.id.handler;
      RelativeLayout handler = ViewBindings.findChildViewById(rootView, id);
      if (handler == null) {
        break missingId;
      }

      id = R.id.handler_container;
      HorizontalScrollView handlerContainer = ViewBindings.findChildViewById(rootView, id);
      if (handlerContainer == null) {
        break missingId;
      }

      id = R.id.iv_donate;
      AppCompatImageView ivDonate = ViewBindings.findChildViewById(rootView, id);
      if (ivDonate == null) {
        break missingId;
      }

      id = R.id.iv_star;
      AppCompatImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.layout_tab;
      LinearLayout layoutTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab == null) {
        break missingId;
      }

      id = R.id.layout_text_box;
      LinearLayout layoutTextBox = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextBox == null) {
        break missingId;
      }

      id = R.id.recycler_view_reaction;
      RecyclerView recyclerViewReaction = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewReaction == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // TabLayout comes from the Material components library, so the view under tab_layout has to
      // be that widget or a subclass.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast is the last check and runs only after all
      // fifteen lookups succeed.
      return new RmFragmentInfoLiveBinding((ConstraintLayout) rootView, animationHolder,
          btnShowPager, buttonSend, chatContent, edtPlaceholder, functions, handler,
          handlerContainer, ivDonate, ivStar, layoutTab, layoutTextBox, recyclerViewReaction,
          tabLayout, viewPager);
    }
    // Reports the first missing view in lookup order; if button_send and view_pager were both
    // absent, the message would name button_send.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds layout_sc_home_info, a RelativeLayout root with text, image and layout views beneath it.
 * bind fetches seven children by id in a fixed order, takes the root itself as rlHeaderSelfcare,
 * then fetches txt_login_mess. The first child that is missing ends the lookups and becomes a
 * NullPointerException naming that id. The inflate overloads only build the view, optionally
 * attach it, and defer to bind.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;

public final class LayoutScHomeInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final ImageView imgLogin;

  @NonNull
  public final RelativeLayout layoutInfo;

  @NonNull
  public final RelativeLayout layoutLogin;

  @NonNull
  public final View layoutStatusBarHeight;

  @NonNull
  public final ConstraintLayout layoutSub;

  @NonNull
  public final View layoutViewBorder;

  @NonNull
  public final RelativeLayout rlHeaderSelfcare;

  @NonNull
  public final TextView txtLoginMess;

  /**
   * Only stores references; it is reached solely from bind after every lookup returned non-null,
   * so all ten views held here are non-null.
   */
  private LayoutScHomeInfoBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnLogin,
      @NonNull ImageView imgLogin, @NonNull RelativeLayout layoutInfo,
      @NonNull RelativeLayout layoutLogin, @NonNull View layoutStatusBarHeight,
      @NonNull ConstraintLayout layoutSub, @NonNull View layoutViewBorder,
      @NonNull RelativeLayout rlHeaderSelfcare, @NonNull TextView txtLoginMess) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.imgLogin = imgLogin;
    this.layoutInfo = layoutInfo;
    this.layoutLogin = layoutLogin;
    this.layoutStatusBarHeight = layoutStatusBarHeight;
    this.layoutSub = layoutSub;
    this.layoutViewBorder = layoutViewBorder;
    this.rlHeaderSelfcare = rlHeaderSelfcare;
    this.txtLoginMess = txtLoginMess;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutScHomeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScHomeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout params during inflation without attaching; the explicit
    // addView attaches only if asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_sc_home_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScHomeInfoBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id to report it.
    int id;
    // Lookups stop at the first null. If img_login is missing, the later ids are never searched
    // and the message names img_login, not any other absent view.
    missingId: {
      id = R.id.btn_login;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.img_login;
      ImageView imgLogin = ViewBindings.findChildViewById(rootView, id);
      if (imgLogin == null) {
        break missingId;
      }

      id = R.id.layout_info;
      RelativeLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.layout_login;
      RelativeLayout layoutLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogin == null) {
        break missingId;
      }

      id = R.id.layout_status_bar_height;
      // Typed as plain View, so any view with this id is accepted. For the typed fields, a view of
      // the wrong class throws ClassCastException on assignment instead of breaking out.
      View layoutStatusBarHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusBarHeight == null) {
        break missingId;
      }

      id = R.id.layout_sub;
      ConstraintLayout layoutSub = ViewBindings.findChildViewById(rootView, id);
      if (layoutSub == null) {
        break missingId;
      }

      id = R.id.layout_view_border;
      View layoutViewBorder = ViewBindings.findChildViewById(rootView, id);
      if (layoutViewBorder == null) {
        break missingId;
      }

      // The cast is placed after seven lookups, so a missing child among them is reported first. A
      // root that is not a RelativeLayout throws ClassCastException only once those seven children
      // are all found.
      RelativeLayout rlHeaderSelfcare = (RelativeLayout) rootView;

      id = R.id.txt_login_mess;
      TextView txtLoginMess = ViewBindings.findChildViewById(rootView, id);
      if (txtLoginMess == null) {
        break missingId;
      }

      return new LayoutScHomeInfoBinding((RelativeLayout) rootView, btnLogin, imgLogin, layoutInfo,
          layoutLogin, layoutStatusBarHeight, layoutSub, layoutViewBorder, rlHeaderSelfcare,
          txtLoginMess);
    }
    // Reached only by a break, so id is the lookup that just failed; the message is the fixed
    // prefix plus that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout whose views are inflated straight into a caller's container: inflate attaches the
 * layout's views to the given parent, then bind treats that parent as the root and finds the one
 * subscriptions text view beneath it.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalrolix.mocha.app.R;

public final class LayoutSubscribeChannelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView tvSubscriptionsChannel;

  private LayoutSubscribeChannelBinding(@NonNull View rootView,
      @NonNull AppCompatTextView tvSubscriptionsChannel) {
    this.rootView = rootView;
    this.tvSubscriptionsChannel = tvSubscriptionsChannel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload; parent is required because it becomes the binding's root.
   */
  @NonNull
  public static LayoutSubscribeChannelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Two-argument inflate attaches the inflated views to parent, so the text view lands among
    // parent's descendants and the binding is built on parent, not on a separate layout root.
    inflater.inflate(R.layout.layout_subscribe_channel, parent);
    return LayoutSubscribeChannelBinding.bind(parent);
  }

  @NonNull
  public static LayoutSubscribeChannelBinding bind(@NonNull View rootView) {
    // A missing view leaves this block with its id kept in "id".
    int id;
    missingId: {
      id = R.id.tv_subscriptions_channel;
      AppCompatTextView tvSubscriptionsChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionsChannel == null) {
        break missingId;
      }

      return new LayoutSubscribeChannelBinding(rootView, tvSubscriptionsChannel);
    }
    // Reached only when no descendant of rootView has tv_subscriptions_channel; the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

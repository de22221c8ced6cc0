package com.jalrolix.mocha.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** The data binding of popup_chat_bar: its bound views (none yet). */
public abstract class PopupChatBarBinding extends ViewDataBinding {
  protected PopupChatBarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

package com.jalrolix.mocha.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** The data binding of dialog_confirm_v2: its bound views (none yet). */
public abstract class DialogConfirmV2Binding extends ViewDataBinding {
  protected DialogConfirmV2Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

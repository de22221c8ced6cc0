package com.jalrolix.mocha.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** The data binding of item_empty_xg: its bound views (none yet). */
public abstract class ItemEmptyXgBinding extends ViewDataBinding {
  protected ItemEmptyXgBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

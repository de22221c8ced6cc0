package com.jalrolix.mocha.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** The data binding of activity_admin_permission: its bound views (none yet). */
public abstract class ActivityAdminPermissionBinding extends ViewDataBinding {
  protected ActivityAdminPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

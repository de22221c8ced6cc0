package com.jalrolix.mocha.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** The data binding of fragment_registration_submitted: its bound views (none yet). */
public abstract class FragmentRegistrationSubmittedBinding extends ViewDataBinding {
  protected FragmentRegistrationSubmittedBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

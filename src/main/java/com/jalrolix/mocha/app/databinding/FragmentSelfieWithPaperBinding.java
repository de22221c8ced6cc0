package com.jalrolix.mocha.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** The data binding of fragment_selfie_with_paper: its bound views (none yet). */
public abstract class FragmentSelfieWithPaperBinding extends ViewDataBinding {
  protected FragmentSelfieWithPaperBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

package com.jalrolix.mocha.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** The data binding of fragment_call_history_detail: its bound views (none yet). */
public abstract class FragmentCallHistoryDetailBinding extends ViewDataBinding {
  protected FragmentCallHistoryDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

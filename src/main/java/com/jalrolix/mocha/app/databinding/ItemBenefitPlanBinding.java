package com.jalrolix.mocha.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** The data binding of item_benefit_plan: its bound views (none yet). */
public abstract class ItemBenefitPlanBinding extends ViewDataBinding {
  protected ItemBenefitPlanBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

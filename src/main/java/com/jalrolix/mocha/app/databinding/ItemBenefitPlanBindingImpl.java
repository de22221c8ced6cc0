/*
 * Binds item_benefit_plan with no variables and no observed fields, so its only state is whether a
 * rebind is pending. The constructor marks it dirty and requests a rebind; executeBindings clears
 * the flag without touching any view.
 */
package com.jalrolix.mocha.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Made by the app's DataBinderMapperImpl for a root tagged "layout/item_benefit_plan_0". */
public class ItemBenefitPlanBindingImpl extends ItemBenefitPlanBinding {
  /**
   * Non-zero means a rebind is pending. It is read and written only inside blocks synchronized on
   * this.
   */
  private long mDirtyFlags = -1;

  public ItemBenefitPlanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}

/*
 * Connects a PhoneNumberHolder to its layout. It looks up the phone text view and attaches a
 * debounced click handler to the root view that calls the holder's onViewClicked. unbind releases
 * both references and may run only once; a second call throws IllegalStateException.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrolix.mocha.app.R;

public class SCWalletAdapter$PhoneNumberHolder_ViewBinding implements Unbinder {
  private SCWalletAdapter.PhoneNumberHolder target;

  private View viewRoot;

  public SCWalletAdapter$PhoneNumberHolder_ViewBinding(final SCWalletAdapter.PhoneNumberHolder target,
      View source) {
    this.target = target;

    View view;
    // This is a required lookup: a missing view or a view of the wrong type fails here with an
    // exception naming the field.
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txtPhone, "field 'txtPhone'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.viewRoot, "method 'onViewClicked'");
    viewRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SCWalletAdapter.PhoneNumberHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPhone = null;

    viewRoot.setOnClickListener(null);
    viewRoot = null;
  }
}

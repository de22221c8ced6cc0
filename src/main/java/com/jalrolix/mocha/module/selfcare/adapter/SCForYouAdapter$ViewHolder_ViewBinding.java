/*
 * Connects a SCForYouAdapter.ViewHolder to its ten views. Six text views and a button are looked
 * up by id and checked against their types. The other three are taken as plain View with no type
 * check. unbind nulls all ten fields and can run once; a later call throws IllegalStateException.
 */
package com.jalrolix.mocha.module.selfcare.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrolix.mocha.app.R;

public class SCForYouAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SCForYouAdapter.ViewHolder target;

  public SCForYouAdapter$ViewHolder_ViewBinding(SCForYouAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", AppCompatTextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tvCode, "field 'tvCode'", AppCompatTextView.class);
    target.tvOnetData = Utils.findRequiredViewAsType(source, R.id.tvOnetData, "field 'tvOnetData'", AppCompatTextView.class);
    target.tvOnetSMS = Utils.findRequiredViewAsType(source, R.id.tvOnetSMS, "field 'tvOnetSMS'", AppCompatTextView.class);
    target.tvOnetVoice = Utils.findRequiredViewAsType(source, R.id.tvOnetVoice, "field 'tvOnetVoice'", AppCompatTextView.class);
    target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tvValidity, "field 'tvValidity'", AppCompatTextView.class);
    target.btnGet = Utils.findRequiredViewAsType(source, R.id.btnGet, "field 'btnGet'", AppCompatButton.class);
    target.viewOnetData = Utils.findRequiredView(source, R.id.viewOnetData, "field 'viewOnetData'");
    // The field viewOnetSms differs in case from the id viewOnetSMS; the lookup uses the id, and
    // the quoted text only names the field when the view is missing.
    target.viewOnetSms = Utils.findRequiredView(source, R.id.viewOnetSMS, "field 'viewOnetSms'");
    target.viewOnetVoice = Utils.findRequiredView(source, R.id.viewOnetVoice, "field 'viewOnetVoice'");
  }

  @Override
  public void unbind() {
    SCForYouAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPoint = null;
    target.tvCode = null;
    target.tvOnetData = null;
    target.tvOnetSMS = null;
    target.tvOnetVoice = null;
    target.tvValidity = null;
    target.btnGet = null;
    target.viewOnetData = null;
    target.viewOnetSms = null;
    target.viewOnetVoice = null;
  }
}

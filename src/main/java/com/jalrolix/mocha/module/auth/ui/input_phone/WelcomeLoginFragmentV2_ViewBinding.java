/*
 * Binds the views of a WelcomeLoginFragmentV2 layout into the fragment's fields and sends clicks
 * on eight of them to the fragment's single butterKnifeOnClick method, which must tell the sources
 * apart by the View it receives. The constructor resolves every view against the given source in
 * one pass and keeps each clickable view in a private field, so that unbind can later detach its
 * listener. unbind may run only once: it leaves the fragment's fields null, and a second call
 * throws.
 */
package com.jalrolix.mocha.module.auth.ui.input_phone;

import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrolix.mocha.app.R;

public class WelcomeLoginFragmentV2_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value here is what marks the bindings as
   * already released.
   */
  private WelcomeLoginFragmentV2 target;

  /**
   * Each of these holds a view that received a click listener. They are kept apart from the
   * fragment's fields because btnLoginGuest has no fragment field, and unbind needs every one of
   * them to remove its listener.
   */
  private View viewContinueView;
  private View edtPhoneNumberView;
  private View icDeleteView;
  private View ivChangeLanguageView;
  private View btnLoginFingerView;
  private View viewRootView;
  private View tvTermView;
  private View btnLoginGuestView;

  /**
   * Each required lookup throws IllegalStateException, naming the field or method from its
   * description string, when source has no view with that id. A layout missing any of these ids
   * therefore fails here rather than later with a null field. Fields are written directly on
   * target, so they cannot be private in the fragment.
   */
  public WelcomeLoginFragmentV2_ViewBinding(final WelcomeLoginFragmentV2 target, View source) {
    this.target = target;

    View view;
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btnContinue, "field 'btnContinue'", AppCompatTextView.class);
    // The view is looked up once and then cast, because the same view serves both as the
    // viewContinue field and as a click source. castView throws if the view is not a
    // ConstraintLayout.
    view = Utils.findRequiredView(source, R.id.viewContinue, "field 'viewContinue' and method 'butterKnifeOnClick'");
    target.viewContinue = Utils.castView(view, R.id.viewContinue, "field 'viewContinue'", ConstraintLayout.class);
    viewContinueView = view;
    // The debouncing listener drops rapid repeat clicks before doClick runs, so one quick double
    // tap does not enter butterKnifeOnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.butterKnifeOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edtPhoneNumber, "field 'edtPhoneNumber' and method 'butterKnifeOnClick'");
    target.edtPhoneNumber = Utils.castView(view, R.id.edtPhoneNumber, "field 'edtPhoneNumber'", AppCompatEditText.class);
    edtPhoneNumberView = view;
    // An edit text with a click listener: a tap on the field itself also reaches
    // butterKnifeOnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.butterKnifeOnClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.tvEnterPhone = Utils.findRequiredViewAsType(source, R.id.tvEnterPhone, "field 'tvEnterPhone'", AppCompatTextView.class);
    target.tvOr = Utils.findRequiredViewAsType(source, R.id.tvOr, "field 'tvOr'", AppCompatTextView.class);
    target.icApp = Utils.findRequiredViewAsType(source, R.id.icon_app, "field 'icApp'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.icDelete, "field 'icDelete' and method 'butterKnifeOnClick'");
    target.icDelete = Utils.castView(view, R.id.icDelete, "field 'icDelete'", AppCompatImageView.class);
    icDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.butterKnifeOnClick(p0);
      }
    });
    target.mGuideLine = Utils.findRequiredViewAsType(source, R.id.mGuideLine, "field 'mGuideLine'", Guideline.class);
    view = Utils.findRequiredView(source, R.id.ivChangeLanguage, "field 'ivChangeLanguage' and method 'butterKnifeOnClick'");
    target.ivChangeLanguage = Utils.castView(view, R.id.ivChangeLanguage, "field 'ivChangeLanguage'", AppCompatImageView.class);
    ivChangeLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.butterKnifeOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLoginFinger, "field 'btnLoginFinger' and method 'butterKnifeOnClick'");
    target.btnLoginFinger = Utils.castView(view, R.id.btnLoginFinger, "field 'btnLoginFinger'", AppCompatImageView.class);
    btnLoginFingerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.butterKnifeOnClick(p0);
      }
    });
    target.tvGuest = Utils.findRequiredViewAsType(source, R.id.tvGuest, "field 'tvGuest'", AppCompatTextView.class);
    target.rvListPhone = Utils.findRequiredViewAsType(source, R.id.rvListPhone, "field 'rvListPhone'", RecyclerView.class);
    target.rvItemLogin = Utils.findRequiredViewAsType(source, R.id.rvItemLogin, "field 'rvItemLogin'", RecyclerView.class);
    // viewRoot is stored as a plain View with no cast, and its clicks go to the same shared
    // method, so a tap on the root view is handled there too.
    view = Utils.findRequiredView(source, R.id.viewRoot, "field 'viewRoot' and method 'butterKnifeOnClick'");
    target.viewRoot = view;
    viewRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.butterKnifeOnClick(p0);
      }
    });
    target.viewContent = Utils.findRequiredViewAsType(source, R.id.viewContent, "field 'viewContent'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tvTerm, "field 'tvTerm' and method 'butterKnifeOnClick'");
    target.tvTerm = Utils.castView(view, R.id.tvTerm, "field 'tvTerm'", AppCompatTextView.class);
    tvTermView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.butterKnifeOnClick(p0);
      }
    });
    target.cbTerm = Utils.findRequiredViewAsType(source, R.id.cbTerm, "field 'cbTerm'", CheckBox.class);
    // This view is bound for its click only. The fragment has no field for it, so the reference
    // lives only in btnLoginGuestView.
    view = Utils.findRequiredView(source, R.id.btnLoginGuest, "method 'butterKnifeOnClick'");
    btnLoginGuestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.butterKnifeOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and this.target is nulled first, so a second unbind call
    // hits the guard and throws instead of clearing again.
    WelcomeLoginFragmentV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references to the old layout; any fragment code
    // that reads them after this sees null.
    target.btnContinue = null;
    target.viewContinue = null;
    target.edtPhoneNumber = null;
    target.tvTitle = null;
    target.tvEnterPhone = null;
    target.tvOr = null;
    target.icApp = null;
    target.icDelete = null;
    target.mGuideLine = null;
    target.ivChangeLanguage = null;
    target.btnLoginFinger = null;
    target.tvGuest = null;
    target.rvListPhone = null;
    target.rvItemLogin = null;
    target.viewRoot = null;
    target.viewContent = null;
    target.tvTerm = null;
    target.cbTerm = null;

    // Listeners are removed before the references are dropped. The anonymous listeners hold the
    // fragment, so leaving them attached would keep it reachable from these views.
    viewContinueView.setOnClickListener(null);
    viewContinueView = null;
    edtPhoneNumberView.setOnClickListener(null);
    edtPhoneNumberView = null;
    icDeleteView.setOnClickListener(null);
    icDeleteView = null;
    ivChangeLanguageView.setOnClickListener(null);
    ivChangeLanguageView = null;
    btnLoginFingerView.setOnClickListener(null);
    btnLoginFingerView = null;
    viewRootView.setOnClickListener(null);
    viewRootView = null;
    tvTermView.setOnClickListener(null);
    tvTermView = null;
    btnLoginGuestView.setOnClickListener(null);
    btnLoginGuestView = null;
  }
}

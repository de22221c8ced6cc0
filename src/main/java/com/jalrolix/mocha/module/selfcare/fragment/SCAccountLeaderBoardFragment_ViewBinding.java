/*
 * Wires a leaderboard fragment's views into its fields and routes taps on seven views to its
 * handler methods, then undoes both on unbind. The constructor looks up each view in the source
 * tree and stores it on the target. For each clickable view it also keeps its own reference, so
 * unbind can detach the listener later. Call unbind at most once after construction, because a
 * second call throws.
 */
package com.jalrolix.mocha.module.selfcare.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrolix.mocha.app.R;

public class SCAccountLeaderBoardFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, where it is set to null; a null target marks the bindings as cleared.
   */
  private SCAccountLeaderBoardFragment target;

  /**
   * Each view7f… field holds one clickable view only so unbind can remove its listener. The info
   * and reward views have no field on the target, so these fields are their only references.
   */
  private View view7f090110;

  private View view7f090135;

  private View view7f0901d2;

  private View view7f090225;

  private View view7f090227;

  private View view7f090351;

  private View view7f090353;

  public SCAccountLeaderBoardFragment_ViewBinding(final SCAccountLeaderBoardFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent. A layout missing any
    // bound view therefore fails at bind time instead of leaving a null field. The description
    // names both the field and the click method the view serves.
    view = Utils.findRequiredView(source, R.id.btnLastMonth, "field 'btnLastMonth' and method 'onLastMonthClick'");
    // castView checks that the found view is a Button and reports the field description if it is
    // not.
    target.btnLastMonth = Utils.castView(view, R.id.btnLastMonth, "field 'btnLastMonth'", Button.class);
    view7f090110 = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so a quick double tap calls
    // onLastMonthClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLastMonthClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnThisMonth, "field 'btnThisMonth' and method 'onThisMonthClick'");
    target.btnThisMonth = Utils.castView(view, R.id.btnThisMonth, "field 'btnThisMonth'", Button.class);
    view7f090135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThisMonthClick();
      }
    });
    target.txtDuration = Utils.findRequiredViewAsType(source, R.id.txtDuration, "field 'txtDuration'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.txtRank = Utils.findRequiredViewAsType(source, R.id.txtRank, "field 'txtRank'", TextView.class);
    target.txtUser = Utils.findRequiredViewAsType(source, R.id.txtUser, "field 'txtUser'", TextView.class);
    target.txtMainKs = Utils.findRequiredViewAsType(source, R.id.txtMainKs, "field 'txtMainKs'", TextView.class);
    target.txtDataMB = Utils.findRequiredViewAsType(source, R.id.txtDataMB, "field 'txtDataMB'", TextView.class);
    // findRequiredViewAsType combines the lookup and the type check; viewMyRank must be a Button
    // in the layout.
    target.viewMyRank = Utils.findRequiredViewAsType(source, R.id.viewMyRank, "field 'viewMyRank'", Button.class);
    // viewMyRankDetail, and viewParent below, are bound as plain View, so any view type satisfies
    // them.
    target.viewMyRankDetail = Utils.findRequiredView(source, R.id.viewMyRankDetail, "field 'viewMyRankDetail'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.imgRetry, "field 'imgRetry' and method 'onRetryClick'");
    target.imgRetry = Utils.castView(view, R.id.imgRetry, "field 'imgRetry'", ImageView.class);
    view7f0901d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick();
      }
    });
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.txtDesc = Utils.findRequiredViewAsType(source, R.id.txtDesc, "field 'txtDesc'", TextView.class);
    target.viewParent = Utils.findRequiredView(source, R.id.viewParent, "field 'viewParent'");
    // imgInfo and txtInfo both call onInfoClick, so tapping the icon or its label does the same
    // thing; neither is stored on the target.
    view = Utils.findRequiredView(source, R.id.imgInfo, "method 'onInfoClick'");
    view7f090225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtInfo, "method 'onInfoClick'");
    view7f090353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoClick();
      }
    });
    // imgReward and txtReward share onRewardClick in the same way as the info pair.
    view = Utils.findRequiredView(source, R.id.imgReward, "method 'onRewardClick'");
    view7f090227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRewardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtReward, "method 'onRewardClick'");
    view7f090351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRewardClick();
      }
    });
  }

  @Override
  public void unbind() {
    SCAccountLeaderBoardFragment target = this.target;
    // Guards against a double unbind; the second call finds target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first, so the object no longer refers to the fragment even though the
    // local copy is used below.
    this.target = null;

    target.btnLastMonth = null;
    target.btnThisMonth = null;
    target.txtDuration = null;
    target.mRecyclerView = null;
    target.txtRank = null;
    target.txtUser = null;
    target.txtMainKs = null;
    target.txtDataMB = null;
    target.viewMyRank = null;
    target.viewMyRankDetail = null;
    target.progressBar = null;
    target.imgRetry = null;
    target.tvNoData = null;
    target.txtDesc = null;
    target.viewParent = null;

    // Listeners are removed because each anonymous listener captures target; leaving them on the
    // views would keep the fragment reachable through its view tree.
    view7f090110.setOnClickListener(null);
    view7f090110 = null;
    view7f090135.setOnClickListener(null);
    view7f090135 = null;
    view7f0901d2.setOnClickListener(null);
    view7f0901d2 = null;
    view7f090225.setOnClickListener(null);
    view7f090225 = null;
    view7f090353.setOnClickListener(null);
    view7f090353 = null;
    view7f090227.setOnClickListener(null);
    view7f090227 = null;
    view7f090351.setOnClickListener(null);
    view7f090351 = null;
  }
}

/*
 * Connects NetworkTestHistoryActivity to its layout. The history widget is stored in the
 * activity's field, and the back image's clicks are routed to its onClick. unbind reverses both.
 */
package com.jalrolix.mocha.module.utilities.networkTest.history;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrolix.mocha.app.R;
import com.jalrolix.mocha.module.utilities.widget.TestHistoryView;

public class NetworkTestHistoryActivity_ViewBinding implements Unbinder {
  private NetworkTestHistoryActivity target;

  private View imgBackView;

  public NetworkTestHistoryActivity_ViewBinding(NetworkTestHistoryActivity target) {
    // Searches from the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public NetworkTestHistoryActivity_ViewBinding(final NetworkTestHistoryActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if the id is missing or the view is not a
    // TestHistoryView.
    target.testHistoryView = Utils.findRequiredViewAsType(source, R.id.testHistoryView, "field 'testHistoryView'", TestHistoryView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    // A debouncing listener, so a burst of taps does not run onClick several times in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NetworkTestHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the views makes a second unbind hit the guard above.
    this.target = null;

    target.testHistoryView = null;

    // Removing the listener drops the view's reference to the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}

/*
 * Wires CheckCompassActivity's title text and compass view fields from the layout, and routes
 * clicks on the back, abnormal and normal buttons to its onClick through debouncing listeners.
 * unbind reverses all of this.
 */
package com.valviro.ljh.check.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;
import com.valviro.ljh.view.CompassView;

public class CheckCompassActivity$$ViewBinder<T extends CheckCompassActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All binding happens in the unbinder's constructor, so the returned object must be kept to
    // undo it.
    return new ActivityUnbinder<>(target, finder, source);
  }

  public static class ActivityUnbinder<T extends CheckCompassActivity> implements Unbinder {
    public T target;

    public View backView;

    public View abnormalView;

    public View normalView;

    /**
     * findRequiredView and findRequiredViewAsType throw if a view is missing or has the wrong
     * type. The quoted strings name the field or method in that error.
     */
    public ActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.cvCompass = finder.findRequiredViewAsType(source, R.id.cv_compass, "field 'cvCompass'", CompassView.class);
      view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
      backView = view;
      // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_abnormal, "method 'onClick'");
      abnormalView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_normal, "method 'onClick'");
      normalView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one clears target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.cvCompass = null;

      // Listeners are removed and the references dropped, so the views no longer hold the
      // activity.
      backView.setOnClickListener(null);
      backView = null;
      abnormalView.setOnClickListener(null);
      abnormalView = null;
      normalView.setOnClickListener(null);
      normalView = null;

      this.target = null;
    }
  }
}

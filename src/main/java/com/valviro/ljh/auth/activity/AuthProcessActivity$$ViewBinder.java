/*
 * ButterKnife view binder for AuthProcessActivity. Binding finds the required back button and
 * routes its clicks, debounced, to onViewClicked. unbind detaches the listener and clears both
 * references.
 */
package com.valviro.ljh.auth.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;

public class AuthProcessActivity$$ViewBinder<T extends AuthProcessActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends AuthProcessActivity> implements Unbinder {
    public T target;

    public View viewBack;

    public Binding(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredView fails if iv_back is missing from the layout, and names the method in its
      // message.
      View view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      viewBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }

    @Override
    public void unbind() {
      // A second unbind throws, because the first one cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Removing the listener drops the anonymous listener's reference to target.
      viewBack.setOnClickListener(null);
      viewBack = null;

      this.target = null;
    }
  }
}

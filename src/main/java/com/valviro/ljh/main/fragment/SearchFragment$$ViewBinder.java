/*
 * Wires a SearchFragment to its layout. The unbinder's constructor looks up the two FlowLayouts
 * into flText and flHot, and attaches a debouncing click listener to tv_clear that calls
 * target.onClick(). unbind clears both fields, removes the listener from the clear view, drops
 * that view and nulls target, so calling unbind twice throws IllegalStateException.
 */
package com.valviro.ljh.main.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;
import com.valviro.ljh.view.FlowLayout;

public class SearchFragment$$ViewBinder<T extends SearchFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new SearchFragmentUnbinder<>(target, finder, source);
  }

  public static class SearchFragmentUnbinder<T extends SearchFragment> implements Unbinder {
    public T target;

    /**
     * Held so unbind can detach the listener set on tv_clear.
     */
    public View clearView;

    public SearchFragmentUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.flText = finder.findRequiredViewAsType(source, R.id.fl_text, "field 'flText'", FlowLayout.class);
      target.flHot = finder.findRequiredViewAsType(source, R.id.fl_hot, "field 'flHot'", FlowLayout.class);
      clearView = finder.findRequiredView(source, R.id.tv_clear, "method 'onClick'");
      // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps posts a single
      // clear event.
      clearView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.flText = null;
      target.flHot = null;

      clearView.setOnClickListener(null);
      clearView = null;

      this.target = null;
    }
  }
}

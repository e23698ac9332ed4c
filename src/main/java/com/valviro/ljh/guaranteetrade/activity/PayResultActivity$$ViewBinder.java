/*
 * Connects a PayResultActivity to its layout: the PayResultUnbinder constructor fills tvTitle and
 * routes taps on the back, view-order and return-home views through debouncing listeners to
 * onViewClicked. It keeps the three clickable views so that unbind can remove their listeners.
 * unbind clears the title field, the listeners and the target, and throws IllegalStateException if
 * called again.
 */
package com.valviro.ljh.guaranteetrade.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;

public class PayResultActivity$$ViewBinder<T extends PayResultActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new PayResultUnbinder<>(target, finder, source);
  }

  public static class PayResultUnbinder<T extends PayResultActivity> implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    public T target;

    /**
     * None of the clickable views has a field on the activity; these references exist only for
     * unbind.
     */
    public View viewBack;

    public View viewViewOrder;

    public View viewReturnHome;

    public PayResultUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Required lookups fail with the quoted description when the id is missing or the view has
      // another type.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      viewBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_view_order, "method 'onViewClicked'");
      viewViewOrder = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_return_home_page, "method 'onViewClicked'");
      viewReturnHome = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;

      // Removing the listeners releases the anonymous listeners' hold on the activity.
      viewBack.setOnClickListener(null);
      viewBack = null;
      viewViewOrder.setOnClickListener(null);
      viewViewOrder = null;
      viewReturnHome.setOnClickListener(null);
      viewReturnHome = null;

      this.target = null;
    }
  }
}

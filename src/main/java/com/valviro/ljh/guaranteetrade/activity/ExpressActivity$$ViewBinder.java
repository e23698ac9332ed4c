/*
 * Binds ExpressActivity's title, courier name, tracking number and trace list views from a source
 * through a Finder. It also wires the back and copy views to the activity's onViewClicked through
 * debounced click listeners. bind does no work itself; the unbinder's constructor does every
 * lookup at once. unbind later nulls those activity fields and detaches both listeners, and it may
 * succeed only once.
 */
package com.valviro.ljh.guaranteetrade.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class ExpressActivity$$ViewBinder<T extends ExpressActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
      // The returned unbinder is the only handle that can later release the views and listeners,
      // so it has to be kept.
      return new ExpressViewUnbinder<>(target, finder, source);
  }


  public static class ExpressViewUnbinder<T extends ExpressActivity> implements Unbinder {
    public T target;

    /**
     * Kept so unbind can detach the back view's listener; the field after it does the same for the
     * copy view.
     */
    public View view2131296733;

    public View view2131297322;

    public ExpressViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails at bind time if the view is missing or of the wrong type; the
      // quoted text names the field in that error.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title,
              "field 'tvTitle'", TextView.class);
      target.tvExpressCompany = finder.findRequiredViewAsType(source, R.id.tv_express_company,
              "field 'tvExpressCompany'", TextView.class);
      target.tvExpressNo = finder.findRequiredViewAsType(source, R.id.tv_express_no,
              "field 'tvExpressNo'", TextView.class);
      target.srvExpress = finder.findRequiredViewAsType(source, R.id.srv_express,
              "field 'srvExpress'", SuperRecyclerView.class);
      view2131296733 = finder.findRequiredView(source, R.id.iv_back,
              "method 'onViewClicked'");
      // DebouncingOnClickListener collapses rapid repeated taps into one call, so a double tap
      // does not run onViewClicked twice.
      view2131296733.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onViewClicked(p0);
        }
      });
      view2131297322 = finder.findRequiredView(source, R.id.tv_copy,
              "method 'onViewClicked'");
      view2131297322.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onViewClicked(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // target doubles as the bound flag, so a second unbind throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.tvExpressCompany = null;
      target.tvExpressNo = null;
      target.srvExpress = null;

      // Listeners are cleared before the references are dropped, because each anonymous listener
      // holds target and would otherwise keep the activity reachable from its views.
      view2131296733.setOnClickListener(null);
      view2131296733 = null;
      view2131297322.setOnClickListener(null);
      view2131297322 = null;

      this.target = null;
    }
  }
}

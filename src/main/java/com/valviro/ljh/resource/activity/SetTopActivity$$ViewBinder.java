/*
 * Connects a SetTopActivity instance to its layout for ButterKnife. The ViewBinding constructor
 * looks up the title, time and fee text views and the set-top button and stores them in the
 * activity's fields. It also routes clicks on that button and on the back icon to the activity's
 * onClick through debouncing listeners. The returned Unbinder reverses all of this, so unbind must
 * follow a completed bind and may run only once.
 */
package com.valviro.ljh.resource.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;

public class SetTopActivity$$ViewBinder<T extends com.valviro.ljh.resource.activity.SetTopActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Every lookup runs inside the ViewBinding constructor, so a missing required view fails here,
    // before the activity receives an Unbinder.
    return new SetTopActivity$$ViewBinder.ViewBinding<>(target, finder, source);
  }

  public static class ViewBinding<T extends com.valviro.ljh.resource.activity.SetTopActivity> implements Unbinder {
    public T target;

    /**
     * Kept only so unbind can detach the click listener; the same button view is also stored on
     * the activity as btnSetTop.
     */
    public View viewBtnSetTop;

    public View viewBack;

    public ViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvSetTopTime = finder.findRequiredViewAsType(source, R.id.tv_set_top_time, "field 'tvSetTopTime'", TextView.class);
      target.tvSetTopFee = finder.findRequiredViewAsType(source, R.id.tv_set_top_fee, "field 'tvSetTopFee'", TextView.class);
      // One lookup serves both the btnSetTop field and the click handler, which is why the
      // description names both.
      view = finder.findRequiredView(source, R.id.btn_set_top, "field 'btnSetTop' and method 'onClick'");
      target.btnSetTop = finder.castView(view, R.id.btn_set_top, "field 'btnSetTop'");
      viewBtnSetTop = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // The back icon has no field on the activity; only its view is kept here, for unbinding.
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
      viewBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.tvSetTopTime = null;
      target.tvSetTopFee = null;
      target.btnSetTop = null;

      viewBtnSetTop.setOnClickListener(null);
      viewBtnSetTop = null;
      viewBack.setOnClickListener(null);
      viewBack = null;

      this.target = null;
    }
  }
}

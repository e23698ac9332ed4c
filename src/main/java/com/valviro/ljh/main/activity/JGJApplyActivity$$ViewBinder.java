/*
 * Connects a JGJApplyActivity to its layout: bind returns a ViewUnbinder whose constructor finds
 * the title, region, mobile and apply views and stores them in the activity's fields. It also
 * routes clicks on the region, apply and back views to the activity's onClick through debouncing
 * listeners. The unbinder keeps the three clickable views so unbind can detach their listeners and
 * clear the fields, and unbind may run only once.
 */
package com.valviro.ljh.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;

public class JGJApplyActivity$$ViewBinder<T extends com.valviro.ljh.main.activity.JGJApplyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new JGJApplyActivity$$ViewBinder.ViewUnbinder<>(target, finder, source);
  }

  public static class ViewUnbinder<T extends com.valviro.ljh.main.activity.JGJApplyActivity> implements Unbinder {
    public T target;

    public View viewRegion;

    public View viewApply;

    public View viewBack;

    public ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      View view;
      // Region and apply are fetched as plain Views first, so one reference is both cast into the
      // activity field and given the click listener; being required lookups, a missing id fails
      // here rather than later.
      view = finder.findRequiredView(source, R.id.tv_region, "field 'tvRegion' and method 'onClick'");
      target.tvRegion = finder.castView(view, R.id.tv_region, "field 'tvRegion'");
      viewRegion = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      target.edtMobile = finder.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", EditText.class);
      view = finder.findRequiredView(source, R.id.sdv_apply, "field 'sdvApply' and method 'onClick'");
      target.sdvApply = finder.castView(view, R.id.sdv_apply, "field 'sdvApply'");
      viewApply = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      // The back view has no field on the activity; it is kept only in viewBack so unbind can
      // remove its listener.
      view = finder.findRequiredView(source, R.id.layout_back, "method 'onClick'");
      viewBack = view;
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
      // target is nulled at the end of unbind, so a second call finds it null and throws instead
      // of touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.tvRegion = null;
      target.edtMobile = null;
      target.sdvApply = null;

      viewRegion.setOnClickListener(null);
      viewRegion = null;
      viewApply.setOnClickListener(null);
      viewApply = null;
      viewBack.setOnClickListener(null);
      viewBack = null;

      this.target = null;
    }
  }
}

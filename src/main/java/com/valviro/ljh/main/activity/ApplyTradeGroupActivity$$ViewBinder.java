/*
 * Binds ApplyTradeGroupActivity's views with Butterknife. bind hands all the work to an
 * ActivityUnbinder, whose constructor looks up each required view in source and stores it on the
 * target's public fields. It also attaches debounced click listeners that all forward to the
 * target's single onClick. The unbinder keeps the three clickable views so that unbind can detach
 * their listeners and null the target's fields. unbind works once; a second call throws.
 */
package com.valviro.ljh.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;

public class ApplyTradeGroupActivity$$ViewBinder<T extends ApplyTradeGroupActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Binding happens inside the unbinder's constructor, so the returned object is the only handle
    // for undoing it later.
    return new ActivityUnbinder<>(target, finder, source);
  }

  public static class ActivityUnbinder<T extends ApplyTradeGroupActivity> implements Unbinder {
    public T target;

    /**
     * Kept only so unbind can remove this view's click listener.
     */
    public View view2131297456;

    public View view2131297133;

    public View view2131296733;

    public ActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      // findRequiredView fails instead of returning null when the id is missing; the description
      // string names both the field and the onClick method so that failure message points at both.
      view = finder.findRequiredView(source, R.id.tv_region, "field 'tvRegion' and method 'onClick'");
      target.tvRegion = (TextView) finder.castView(view, R.id.tv_region, "field 'tvRegion'");
      view2131297456 = view;
      // The debouncing listener drops a click that arrives while an earlier one is still being
      // handled, so a double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.edtMobile = finder.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", EditText.class);
      view = finder.findRequiredView(source, R.id.sdv_apply, "field 'sdvApply' and method 'onClick'");
      target.sdvApply = (SimpleDraweeView) finder.castView(view, R.id.sdv_apply, "field 'sdvApply'");
      view2131297133 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The back arrow has no field on the activity; only its click handler is wired.
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
      view2131296733 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails here instead of touching
      // released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.tvRegion = null;
      target.edtMobile = null;
      target.sdvApply = null;

      view2131297456.setOnClickListener(null);
      view2131297456 = null;
      view2131297133.setOnClickListener(null);
      view2131297133 = null;
      view2131296733.setOnClickListener(null);
      view2131296733 = null;

      this.target = null;
    }
  }
}

/*
 * Binds ApplyCommonMeetingActivity's views by id into its fields and routes apply and back clicks
 * to its onClick through debouncing listeners. It covers the same views as the CY meeting binder
 * plus the root and input containers. The binding's constructor does all the lookups. unbind nulls
 * every field, detaches both listeners and clears the target, so a binding can be unbound only
 * once.
 */
package com.valviro.ljh.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.view.SubsamplingScaleImageView;

public class ApplyCommonMeetingActivity$$ViewBinder<T extends ApplyCommonMeetingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // A required view that is missing or of the wrong type fails inside this constructor call, not
    // later.
    return new ApplyCommonMeetingBinding<>(target, finder, source);
  }

  public static class ApplyCommonMeetingBinding<T extends ApplyCommonMeetingActivity> implements Unbinder {
    public T target;

    /**
     * Holds the sdv_apply view so unbind can take its listener off after the field is nulled.
     */
    public View view2131297133;

    /**
     * Holds the iv_back view, which has no field on the target, so its listener can be removed
     * later.
     */
    public View view2131296733;

    public ApplyCommonMeetingBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.sdvTop = finder.findRequiredViewAsType(source, R.id.sdv_top, "field 'sdvTop'", SubsamplingScaleImageView.class);
      target.sdvBottom = finder.findRequiredViewAsType(source, R.id.sdv_bottom, "field 'sdvBottom'", SubsamplingScaleImageView.class);
      target.edtName = finder.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
      target.edtMobile = finder.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", EditText.class);
      // Found untyped first because the same view serves both as the sdvApply field and as a click
      // source.
      view = finder.findRequiredView(source, R.id.sdv_apply, "field 'sdvApply' and method 'onClick'");
      target.sdvApply = (SimpleDraweeView) finder.castView(view, R.id.sdv_apply, "field 'sdvApply'");
      view2131297133 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The two containers get only fields and no listeners; the activity restyles them from
      // intent extras.
      target.llRoot = finder.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
      target.llInput = finder.findRequiredViewAsType(source, R.id.ll_input, "field 'llInput'", LinearLayout.class);
      // The back view is wired for clicks only.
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
      // A second unbind finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.sdvTop = null;
      target.sdvBottom = null;
      target.edtName = null;
      target.edtMobile = null;
      target.sdvApply = null;
      target.llRoot = null;
      target.llInput = null;

      // Detaching the listeners removes the views' last references to the target through the
      // anonymous classes.
      view2131297133.setOnClickListener(null);
      view2131297133 = null;
      view2131296733.setOnClickListener(null);
      view2131296733 = null;

      this.target = null;
    }
  }
}

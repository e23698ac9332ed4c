/*
 * Wires the meeting-application screen's view fields and click handling. bind creates a binding
 * that finds each required view in the source and assigns it to the target's fields. Clicks on the
 * apply image and the back button are routed to target.onClick through debouncing listeners. The
 * binding keeps both clicked views so that unbind can detach their listeners, null the target's
 * view fields and then drop its own target reference.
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
import com.valviro.ljh.view.SubsamplingScaleImageView;

public class ApplyMeetingActivity$$ViewBinder<T extends ApplyMeetingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ApplyMeetingBinding<>(target, finder, source);
  }

  public static class ApplyMeetingBinding<T extends ApplyMeetingActivity> implements Unbinder {
    public T target;

    public View backView;

    public View applyView;

    public ApplyMeetingBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.sdvTop = finder.findRequiredViewAsType(source, R.id.sdv_top, "field 'sdvTop'", SubsamplingScaleImageView.class);
      target.sdvBottom = finder.findRequiredViewAsType(source, R.id.sdv_bottom, "field 'sdvBottom'", SubsamplingScaleImageView.class);
      target.edtName = finder.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
      target.edtMobile = finder.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", EditText.class);
      // A single lookup serves both the sdvApply field and its click listener, so the view is
      // found once and cast afterwards; the description string names both uses.
      view = finder.findRequiredView(source, R.id.sdv_apply, "field 'sdvApply' and method 'onClick'");
      target.sdvApply = (SimpleDraweeView) finder.castView(view, R.id.sdv_apply, "field 'sdvApply'");
      // Kept only so unbind can remove the listener attached below.
      applyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      // The back button has no field on the target and is bound for its click only, so backView is
      // the single reference to it.
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
      backView = view;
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
      // A second unbind finds target already null and throws instead of touching views that were
      // released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.sdvTop = null;
      target.sdvBottom = null;
      target.edtName = null;
      target.edtMobile = null;
      target.sdvApply = null;

      applyView.setOnClickListener(null);
      applyView = null;
      backView.setOnClickListener(null);
      backView = null;

      // Cleared last, after every view reference, so that a repeated call is caught by the guard
      // above.
      this.target = null;
    }
  }
}

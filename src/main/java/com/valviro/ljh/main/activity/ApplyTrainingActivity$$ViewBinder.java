/*
 * Connects an ApplyTrainingActivity to its layout. The constructor looks up each required view by
 * id and stores it in the activity's fields. It also sends clicks on the apply image and the back
 * row to the activity's onClick through debouncing listeners. unbind reverses this by nulling the
 * fields and detaching both listeners, and it may run only once for each Binding.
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

public class ApplyTrainingActivity$$ViewBinder<T extends ApplyTrainingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each call builds a new Binding, so every bind looks the views up again.
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends ApplyTrainingActivity> implements Unbinder {
    public T target;

    /**
     * Held as a plain View so that unbind can still clear its click listener after the activity's
     * field has been nulled.
     */
    public View sdvApplyView;

    public View backView;

    public Binding(final T target, Finder finder, Object source) {
      this.target = target;

      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.sdvTop = finder.findRequiredViewAsType(source, R.id.sdv_top, "field 'sdvTop'", SubsamplingScaleImageView.class);
      target.sdvBottom = finder.findRequiredViewAsType(source, R.id.sdv_bottom, "field 'sdvBottom'", SubsamplingScaleImageView.class);
      target.edtName = finder.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
      target.edtMobile = finder.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", EditText.class);
      // The apply view is fetched once and then cast into the field, so the field and the click
      // listener both refer to the same instance.
      View view = finder.findRequiredView(source, R.id.sdv_apply, "field 'sdvApply' and method 'onClick'");
      target.sdvApply = finder.castView(view, R.id.sdv_apply, "field 'sdvApply'");
      sdvApplyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The back row has no field on the activity; only its listener and this reference hold it.
      view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
      backView = view;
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
      // A second unbind finds target null and throws instead of repeating the clearing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.sdvTop = null;
      target.sdvBottom = null;
      target.edtName = null;
      target.edtMobile = null;
      target.sdvApply = null;

      sdvApplyView.setOnClickListener(null);
      sdvApplyView = null;
      backView.setOnClickListener(null);
      backView = null;

      // Clearing target last is what makes the check above fail on a later call.
      this.target = null;
    }
  }
}

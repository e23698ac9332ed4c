/*
 * Binds seven views of ReleaseCommonActivity into its fields and sends clicks on four views (add,
 * release, right release and back) to target.onClick through DebouncingOnClickListener. All
 * lookups happen in the unbinder's constructor. unbind later clears the fields, the listeners and
 * its own target reference.
 */
package com.valviro.ljh.resource.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;
import com.valviro.ljh.view.FlowLayout;

public class ReleaseCommonActivity$$ViewBinder<T extends ReleaseCommonActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each bind call builds a new unbinder that looks up every view at once, searching in source
    // through finder.
    return new ActivityUnbinder<>(target, finder, source);
  }

  protected static class ActivityUnbinder<T extends ReleaseCommonActivity> implements Unbinder {
    protected T target;

    /**
     * The four clickable views are kept here so that unbind can remove their listeners. iv_back
     * has no field on the target, so viewBack is the only reference to it.
     */
    private View viewAdd;

    private View viewRelease;

    private View viewRightRelease;

    private View viewBack;

    protected ActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
      target.edtContent = finder.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
      // findRequiredView throws when the id is missing from source, and the description names the
      // field and method that needed it.
      View view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
      target.ivAdd = (ImageView) finder.castView(view, R.id.iv_add, "field 'ivAdd'");
      viewAdd = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.flImg = finder.findRequiredViewAsType(source, R.id.fl_img, "field 'flImg'", FlowLayout.class);
      view = finder.findRequiredView(source, R.id.btn_release, "field 'btnRelease' and method 'onClick'");
      target.btnRelease = (Button) finder.castView(view, R.id.btn_release, "field 'btnRelease'");
      viewRelease = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_right_release, "field 'ivRightRelease' and method 'onClick'");
      target.ivRightRelease = (ImageView) finder.castView(view, R.id.iv_right_release, "field 'ivRightRelease'");
      viewRightRelease = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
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
      // The first unbind sets target to null, so any second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.tvTips = null;
      target.edtContent = null;
      target.ivAdd = null;
      target.flImg = null;
      target.btnRelease = null;
      target.ivRightRelease = null;

      // Listeners are cleared before the references are dropped, so the views no longer call back
      // into the activity.
      viewAdd.setOnClickListener(null);
      viewAdd = null;
      viewRelease.setOnClickListener(null);
      viewRelease = null;
      viewRightRelease.setOnClickListener(null);
      viewRightRelease = null;
      viewBack.setOnClickListener(null);
      viewBack = null;

      this.target = null;
    }
  }
}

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

/**
 * Binds ResubmitCommonReleaseActivity's views and clicks. bind creates a Binding, whose
 * constructor looks up each view by id in source through the Finder and writes it into the
 * target's fields. It then gives iv_add, btn_release and iv_back a DebouncingOnClickListener that
 * forwards to target.onClick. The Binding keeps those three views so unbind can remove their
 * listeners and null the target fields. A second unbind throws, because target is null by then.
 */
public class ResubmitCommonReleaseActivity$$ViewBinder<T extends ResubmitCommonReleaseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends ResubmitCommonReleaseActivity> implements Unbinder {
    public T target;

    public View viewAdd;

    public View viewRelease;

    public View viewBack;

    public Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // These lookups are required; the quoted text names the field in the error raised when the
      // id is missing.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
      target.edtContent = finder.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
      target.flImg = finder.findRequiredViewAsType(source, R.id.fl_img, "field 'flImg'", FlowLayout.class);
      view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
      target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
      viewAdd = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_release, "field 'btnRelease' and method 'onClick'");
      target.btnRelease = finder.castView(view, R.id.btn_release, "field 'btnRelease'");
      viewRelease = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // iv_back has no target field; only its click is wired, and viewBack is kept just for
      // unbind.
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
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.tvTitle = null;
      target.tvTips = null;
      target.edtContent = null;
      target.flImg = null;
      target.ivAdd = null;
      target.btnRelease = null;

      // Removing the listeners also drops the anonymous classes' captured reference to target.
      viewAdd.setOnClickListener(null);
      viewAdd = null;
      viewRelease.setOnClickListener(null);
      viewRelease = null;
      viewBack.setOnClickListener(null);
      viewBack = null;

      this.target = null;
    }
  }
}

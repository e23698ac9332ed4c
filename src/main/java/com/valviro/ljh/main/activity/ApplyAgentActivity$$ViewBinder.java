/*
 * Wires the apply-agent screen's views into ApplyAgentActivity's fields and routes three view
 * clicks to its onClick. bind creates an unbinder whose constructor finds each view in source
 * through the Finder, fills the typed fields and installs debouncing click listeners. The unbinder
 * keeps the three clicked views so that unbind can detach their listeners and null every field it
 * set, and it can be unbound only once.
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

public class ApplyAgentActivity$$ViewBinder<T extends ApplyAgentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All binding happens in the unbinder's constructor, so the returned object is the only handle
    // for undoing it.
    return new ApplyAgentUnbinder<>(target, finder, source);
  }

  public static class ApplyAgentUnbinder<T extends ApplyAgentActivity> implements Unbinder {
    public T target;

    public View regionView;

    public View applyView;

    public View backView;

    public ApplyAgentUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      // The region view is both a field and a click target, so it is looked up untyped once and
      // then cast, and the same View gets the listener.
      view = finder.findRequiredView(source, R.id.tv_region, "field 'tvRegion' and method 'onClick'");
      target.tvRegion = finder.castView(view, R.id.tv_region, "field 'tvRegion'");
      regionView = view;
      // The debouncing listener calls doClick, which passes the view to the activity's shared
      // onClick, where the view id picks the action.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.edtMobile = finder.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", EditText.class);
      view = finder.findRequiredView(source, R.id.sdv_apply, "field 'sdvApply' and method 'onClick'");
      target.sdvApply = finder.castView(view, R.id.sdv_apply, "field 'sdvApply'");
      applyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The back button has no field, so only the stored backView reference lets unbind remove its
      // listener.
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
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
      // A second call fails here because the first call cleared target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.tvRegion = null;
      target.edtMobile = null;
      target.sdvApply = null;

      regionView.setOnClickListener(null);
      regionView = null;
      applyView.setOnClickListener(null);
      applyView = null;
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}

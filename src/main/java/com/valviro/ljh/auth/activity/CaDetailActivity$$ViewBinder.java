/*
 * Binds a CaDetailActivity's views to its fields and routes clicks back to it, then undoes that on
 * request. bind hands the work to CaDetailUnbinder, whose constructor looks up the title bar,
 * image view and download button by id in source, stores them on the target, and attaches
 * debouncing click listeners to the download button and the back icon. Both listeners call
 * onViewClicked. The unbinder keeps the target and both clicked views so unbind can null the
 * fields and detach the listeners, and a second unbind throws because the activity reference is
 * already cleared.
 */
package com.valviro.ljh.auth.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;

public class CaDetailActivity$$ViewBinder<T extends com.valviro.ljh.auth.activity.CaDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new CaDetailActivity$$ViewBinder.CaDetailUnbinder<>(target, finder, source);
  }

  public static class CaDetailUnbinder<T extends com.valviro.ljh.auth.activity.CaDetailActivity> implements Unbinder {
    public T activity;

    /**
     * Held here only so unbind can detach its listener.
     */
    public View btnDownload;

    /**
     * Holds the iv_back view, which is not stored on the activity.
     */
    public View btnClose;

    public CaDetailUnbinder(T target, Finder finder, Object source) {
      this.activity = target;

      View view;
      target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
      target.sdvCa = finder.findRequiredViewAsType(source, R.id.sdv_ca, "field 'sdvCa'", SimpleDraweeView.class);
      // One lookup serves both the field and the click listener, so the description names both
      // uses for the error message.
      view = finder.findRequiredView(source, R.id.btn_download, "field 'btnDownload' and method 'onViewClicked'");
      target.btnDownload = finder.castView(view, R.id.btn_download, "field 'btnDownload'");
      btnDownload = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      btnClose = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.activity;
      // Reaching here with a null target means unbind already ran once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rlTitle = null;
      target.sdvCa = null;
      target.btnDownload = null;

      btnDownload.setOnClickListener(null);
      btnDownload = null;
      btnClose.setOnClickListener(null);
      btnClose = null;
      this.activity = null;
    }
  }
}

/*
 * Binds the driver-license activity's views to its fields and sends clicks on four of those views
 * to its single onClick handler, then undoes all of this on unbind. bind creates a binding object.
 * The binding's constructor finds each view in source through Finder, assigns the typed references
 * onto target, and attaches debouncing listeners. The binding keeps its own references to the
 * clicked views so unbind can detach their listeners later. unbind may run only once, because it
 * clears target and a second call then throws.
 */
package com.valviro.ljh.auth.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.view.RecyclerViewPager;

public class DriverLicenseAuthActivity$$ViewBinder<T extends DriverLicenseAuthActivity> implements ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The returned Unbinder is the only object holding the clicked-view references, so callers
    // must keep it in order to release the views later.
    return new DriverLicenseAuthBinding<>(target, finder, source);
  }

  protected static class DriverLicenseAuthBinding<T extends DriverLicenseAuthActivity> implements Unbinder {
    protected T target;

    /**
     * These four references exist only so unbind can remove the listeners. The target has no
     * fields for the back view or the license-row view.
     */
    private View deleteDriverLicenseView;

    private View submitView;

    private View backView;

    private View driverLicenseLayoutView;

    protected DriverLicenseAuthBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.ivDriverLicense = finder.findRequiredViewAsType(source, R.id.iv_driver_license, "field 'ivDriverLicense'", SimpleDraweeView.class);
      // Lookup and cast are separate steps because the same view is stored on the target and also
      // given a listener. The description string names both uses for the error raised if the view
      // is missing.
      view = finder.findRequiredView(source, R.id.iv_delete_driver_license, "field 'ivDeleteDriverLicense' and method 'onClick'");
      target.ivDeleteDriverLicense = (ImageView) finder.castView(view, R.id.iv_delete_driver_license, "field 'ivDeleteDriverLicense'");
      deleteDriverLicenseView = view;
      // The debouncing base class suppresses repeat clicks that arrive in quick succession, so a
      // rapid double tap reaches target.onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      target.llDriverLicense = finder.findRequiredViewAsType(source, R.id.ll_driver_license, "field 'llDriverLicense'", LinearLayout.class);
      target.tvReason = finder.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
      target.btnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
      submitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      target.viewBg = finder.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
      target.vpPager = finder.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", RecyclerViewPager.class);
      target.tvImgCount = finder.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tvImgCount'", TextView.class);
      target.flyLayout = finder.findRequiredViewAsType(source, R.id.fly_layout, "field 'flyLayout'", FrameLayout.class);
      // iv_back and rl_driver_license are looked up only to attach a listener. No target field
      // receives them.
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_driver_license, "method 'onClick'");
      driverLicenseLayoutView = view;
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
      // Clearing target at the end of unbind arms this guard, so a second unbind fails with a
      // clear message instead of a null dereference on the released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.ivDriverLicense = null;
      target.ivDeleteDriverLicense = null;
      target.llDriverLicense = null;
      target.tvReason = null;
      target.btnSubmit = null;
      target.viewBg = null;
      target.vpPager = null;
      target.tvImgCount = null;
      target.flyLayout = null;

      // Each listener is removed before its reference is dropped, so the views no longer hold the
      // anonymous listeners, which capture target.
      deleteDriverLicenseView.setOnClickListener(null);
      deleteDriverLicenseView = null;
      submitView.setOnClickListener(null);
      submitView = null;
      backView.setOnClickListener(null);
      backView = null;
      driverLicenseLayoutView.setOnClickListener(null);
      driverLicenseLayoutView = null;

      this.target = null;
    }
  }
}

/*
 * Binds the license screen's views by resource ID into the activity's fields and routes clicks on
 * four of them to the activity's onClick. bind creates an InnerUnbinder, whose constructor does
 * every lookup in sequence and keeps the four clickable views so unbind can later remove their
 * listeners. unbind nulls the activity's view fields, detaches those listeners and clears its own
 * target; a second unbind call throws because target is already null.
 */
package com.valviro.ljh.auth.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.view.RecyclerViewPager;

public class BusinessLicenseAuthActivity$$ViewBinder<T extends BusinessLicenseAuthActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // A fresh unbinder is built on each bind, so each bind call gets its own set of view
    // references and listeners.
    return new BusinessLicenseAuthActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends BusinessLicenseAuthActivity> implements Unbinder {
    /**
     * Cleared by unbind; a null value here is how a repeated unbind is detected.
     */
    public T target;

    /**
     * Kept only so unbind can remove the click listener set on the delete icon.
     */
    public View deleteLicenseView;

    public View licenseLayoutView;

    public View submitView;

    public View backView;

    /**
     * The "required" lookups throw if a view ID is absent from the inflated layout; the quoted
     * strings name the field or method for that error message.
     */
    public InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.ivBusinessLicense = finder.findRequiredViewAsType(source, R.id.iv_business_license, "field 'ivBusinessLicense'", SimpleDraweeView.class);
      view = finder.findRequiredView(source, R.id.iv_delete_business_license, "field 'ivDeleteBusinessLicense' and method 'onClick'");
      target.ivDeleteBusinessLicense = finder.castView(view, R.id.iv_delete_business_license, "field 'ivDeleteBusinessLicense'");
      deleteLicenseView = view;
      // Every click on the delete icon is forwarded to the activity's single onClick, which tells
      // the views apart by ID.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_business_license, "field 'rlBusinessLicense' and method 'onClick'");
      target.rlBusinessLicense = finder.castView(view, R.id.rl_business_license, "field 'rlBusinessLicense'");
      licenseLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      target.llBusinessLicense = finder.findRequiredViewAsType(source, R.id.ll_business_license, "field 'llBusinessLicense'", LinearLayout.class);
      target.tvReason = finder.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
      target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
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
      // The back icon has no field on the activity, only a click handler, so backView is the sole
      // reference to it.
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
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.ivBusinessLicense = null;
      target.ivDeleteBusinessLicense = null;
      target.rlBusinessLicense = null;
      target.llBusinessLicense = null;
      target.tvReason = null;
      target.btnSubmit = null;
      target.viewBg = null;
      target.vpPager = null;
      target.tvImgCount = null;
      target.flyLayout = null;

      // Listeners are removed before the references are dropped so the views no longer hold the
      // anonymous listeners that capture the target activity.
      deleteLicenseView.setOnClickListener(null);
      deleteLicenseView = null;
      licenseLayoutView.setOnClickListener(null);
      licenseLayoutView = null;
      submitView.setOnClickListener(null);
      submitView = null;
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}

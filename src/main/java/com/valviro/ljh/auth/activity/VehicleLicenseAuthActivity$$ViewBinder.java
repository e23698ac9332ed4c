/*
 * Binds the license authentication screen's views into the activity's fields and sends clicks on
 * four views to its onClick method, then undoes both on unbind. bind creates an ActivityUnbinder
 * whose constructor looks up each view by id through the Finder, casting where the field type
 * differs. It attaches a debouncing click listener to the delete icon, the license area, the
 * submit button and the back button. The unbinder keeps its own references to those four clickable
 * views so unbind can detach their listeners. unbind may run only once: a second call finds target
 * cleared and throws.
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

public class VehicleLicenseAuthActivity$$ViewBinder<T extends VehicleLicenseAuthActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Every lookup happens eagerly in the constructor, so a missing required view fails at bind
    // time rather than on first use.
    return new ActivityUnbinder<>(target, finder, source);
  }

  public static class ActivityUnbinder<T extends VehicleLicenseAuthActivity> implements Unbinder {
    public T target;

    /**
     * The clickable views are held here rather than read back from target: the back button has no
     * target field, and the other fields are nulled in unbind before their listeners are removed.
     */
    public View deleteLicenseView;

    public View licenseLayoutView;

    public View submitView;

    public View backView;

    public ActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // A required lookup throws if the id is absent from source; the quoted description names the
      // field in that error.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.ivVehicleLicense = finder.findRequiredViewAsType(source, R.id.iv_vehicle_license, "field 'ivVehicleLicense'", SimpleDraweeView.class);
      // This view needs both a target field and a click listener, so it is fetched once and cast
      // separately for the field.
      View view = finder.findRequiredView(source, R.id.iv_delete_vehicle_license, "field 'ivDeleteVehicleLicense' and method 'onClick'");
      target.ivDeleteVehicleLicense = finder.castView(view, R.id.iv_delete_vehicle_license, "field 'ivDeleteVehicleLicense'");
      deleteLicenseView = view;
      // DebouncingOnClickListener drops clicks that arrive in quick succession, so a burst of taps
      // reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_vehicle_license, "field 'rlVehicleLicense' and method 'onClick'");
      target.rlVehicleLicense = finder.castView(view, R.id.rl_vehicle_license, "field 'rlVehicleLicense'");
      licenseLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.llVehicleLicense = finder.findRequiredViewAsType(source, R.id.ll_vehicle_license, "field 'llVehicleLicense'", LinearLayout.class);
      target.tvReason = finder.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
      target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
      submitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.viewBg = finder.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
      target.vpPager = finder.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", RecyclerViewPager.class);
      target.tvImgCount = finder.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tvImgCount'", TextView.class);
      target.flyLayout = finder.findRequiredViewAsType(source, R.id.fly_layout, "field 'flyLayout'", FrameLayout.class);
      // The back button only needs a click handler and no field, so it is found but never assigned
      // to target.
      view = finder.findRequiredView(source, R.id.btn_center_back, "method 'onClick'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // target doubles as the bound flag, and null means unbind has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.ivVehicleLicense = null;
      target.ivDeleteVehicleLicense = null;
      target.rlVehicleLicense = null;
      target.llVehicleLicense = null;
      target.tvReason = null;
      target.btnSubmit = null;
      target.viewBg = null;
      target.vpPager = null;
      target.tvImgCount = null;
      target.flyLayout = null;

      // The listeners are removed because each anonymous listener captures target and would keep
      // the activity reachable from its view.
      deleteLicenseView.setOnClickListener(null);
      deleteLicenseView = null;
      licenseLayoutView.setOnClickListener(null);
      licenseLayoutView = null;
      submitView.setOnClickListener(null);
      submitView = null;
      backView.setOnClickListener(null);
      backView = null;

      // target is cleared last, so any later unbind call throws.
      this.target = null;
    }
  }
}

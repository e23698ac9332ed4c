/*
 * Wires the OptionalFragment's five status labels and five clickable rows to its layout, and tears
 * that wiring down again. bind() creates an OptionalFragmentBinding whose constructor looks up
 * each view in the source through the Finder. It assigns the TextViews straight into the target's
 * public fields and hooks each row to the target's onViewClicked through a debouncing listener.
 * The binding keeps the row views itself so unbind() can detach their listeners. unbind() may run
 * at most once per binding, and afterwards the target's labels are null.
 */
package com.valviro.ljh.auth.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;

public class OptionalFragment$$ViewBinder<T extends OptionalFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new OptionalFragmentBinding<>(target, finder, source);
  }

  /**
   * Holds the target and the row views between bind and unbind; a null target marks the binding as
   * already cleared.
   */
  public static class OptionalFragmentBinding<T extends OptionalFragment> implements Unbinder {
    public T target;

    /**
     * Kept only so unbind() can remove the listener set on this row; the four row fields below
     * serve the same purpose.
     */
    public View kinsfolkAuthView;

    public View businessLicenseView;

    public View driverLicenseView;

    public View vehicleLicenseView;

    public View deedAuthView;

    public OptionalFragmentBinding(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if the id is missing from the source or is not a TextView,
      // and the quoted text names the field in that failure message.
      target.tvKinsfolkStatus = finder.findRequiredViewAsType(source, R.id.tv_kinsfolk_status, "field 'tvKinsfolkStatus'", TextView.class);
      target.tvBusinessLicenseStatus = finder.findRequiredViewAsType(source, R.id.tv_business_license_status, "field 'tvBusinessLicenseStatus'", TextView.class);
      target.tvDriverLicenseStatus = finder.findRequiredViewAsType(source, R.id.tv_driver_license_status, "field 'tvDriverLicenseStatus'", TextView.class);
      target.tvVehicleLicenseStatus = finder.findRequiredViewAsType(source, R.id.tv_vehicle_license_status, "field 'tvVehicleLicenseStatus'", TextView.class);
      target.tvDeedStatus = finder.findRequiredViewAsType(source, R.id.tv_deed_status, "field 'tvDeedStatus'", TextView.class);
      // The row is stored only on the binding, not on the target; the description names
      // onViewClicked because that is what the row triggers.
      kinsfolkAuthView = finder.findRequiredView(source, R.id.ll_kinsfolk_auth, "method 'onViewClicked'");
      // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on a row
      // reaches onViewClicked only once.
      kinsfolkAuthView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          // All five rows call the same method, which tells them apart by view id.
          target.onViewClicked(view);
        }
      });
      businessLicenseView = finder.findRequiredView(source, R.id.ll_business_license, "method 'onViewClicked'");
      businessLicenseView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      driverLicenseView = finder.findRequiredView(source, R.id.ll_driver_license, "method 'onViewClicked'");
      driverLicenseView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      vehicleLicenseView = finder.findRequiredView(source, R.id.ll_vehicle_license, "method 'onViewClicked'");
      vehicleLicenseView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      deedAuthView = finder.findRequiredView(source, R.id.ll_deed_auth, "method 'onViewClicked'");
      deedAuthView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Without this guard a second call would dereference the row fields that the first call
      // already set to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvKinsfolkStatus = null;
      target.tvBusinessLicenseStatus = null;
      target.tvDriverLicenseStatus = null;
      target.tvVehicleLicenseStatus = null;
      target.tvDeedStatus = null;

      // Clearing the listener drops the anonymous listener's captured reference to target, so the
      // view no longer keeps the fragment reachable.
      kinsfolkAuthView.setOnClickListener(null);
      kinsfolkAuthView = null;
      businessLicenseView.setOnClickListener(null);
      businessLicenseView = null;
      driverLicenseView.setOnClickListener(null);
      driverLicenseView = null;
      vehicleLicenseView.setOnClickListener(null);
      vehicleLicenseView = null;
      deedAuthView.setOnClickListener(null);
      deedAuthView = null;

      // Cleared last so that the guard above fires on any later call.
      this.target = null;
    }
  }
}

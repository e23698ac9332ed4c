/*
 * Connects RightMarketActivity's views to its fields and sends clicks on the region label, the
 * submit button and the back button to the activity's onClick. Calling unbind removes all of those
 * links again. bind only creates a Binding, and the Binding's constructor does every lookup at
 * once. The Binding keeps the target and the three clicked views so that unbind can clear both the
 * listeners and the fields. After the first unbind, target is null, so a second call throws.
 */
package com.valviro.ljh.vipright.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;

public class RightMarketActivity$$ViewBinder<T extends RightMarketActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new RightMarketActivity$$ViewBinder.Binding<>(target, finder, source);
  }

  /**
   * Holds the target and the three clicked views from construction until unbind. Construction must
   * happen after the activity's layout has been inflated, because every lookup here is a required
   * one.
   */
  public static class Binding<T extends RightMarketActivity> implements Unbinder {
    public T target;

    public View viewRegion;

    public View viewClick;

    public View viewBack;

    public Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_region, "field 'tvRegion' and method 'onClick'");
      target.tvRegion = (TextView) finder.castView(view, R.id.tv_region, "field 'tvRegion'");
      viewRegion = view;
      // Each bound click goes through a DebouncingOnClickListener and then to the activity's
      // single onClick, which switches on the view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.edtMobile = finder.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", EditText.class);
      view = finder.findRequiredView(source, R.id.btn_click, "field 'btnClick' and method 'onClick'");
      target.btnClick = (Button) finder.castView(view, R.id.btn_click, "field 'btnClick'");
      viewClick = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // The back button is bound only for its click and has no field. Only its view is kept, so
      // that unbind can clear the listener.
      view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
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
      // Clearing target at the end of this method makes this null check the only guard against
      // unbinding twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.tvTitle = null;
      target.tvRegion = null;
      target.edtMobile = null;
      target.btnClick = null;

      viewRegion.setOnClickListener(null);
      viewRegion = null;
      viewClick.setOnClickListener(null);
      viewClick = null;
      viewBack.setOnClickListener(null);
      viewBack = null;

      this.target = null;
    }
  }
}

/*
 * Connects AddVipActivity's view fields and click handling to the inflated layout. bind creates a
 * Binding that looks up each view by id, stores it in the target's public fields, and routes
 * clicks on the submit and back buttons to the target's onClick through debouncing listeners.
 * unbind reverses all of this and may run only once per Binding.
 */
package com.valviro.ljh.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;
import com.valviro.ljh.view.FlowLayout;

public class AddVipActivity$$ViewBinder<T extends AddVipActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends AddVipActivity> implements Unbinder {
    public T target;

    /**
     * Kept so unbind can detach the submit button's listener even after the target's btnSubmit
     * field has been cleared.
     */
    public View viewSubmit;

    public View viewBack;

    public Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.edtMobile = finder.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", EditText.class);
      target.edtMonth = finder.findRequiredViewAsType(source, R.id.edt_month, "field 'edtMonth'", EditText.class);
      target.flMonth = finder.findRequiredViewAsType(source, R.id.fl_month, "field 'flMonth'", FlowLayout.class);
      target.edtPrice = finder.findRequiredViewAsType(source, R.id.edt_price, "field 'edtPrice'", EditText.class);
      target.flPrice = finder.findRequiredViewAsType(source, R.id.fl_price, "field 'flPrice'", FlowLayout.class);
      // One lookup of the submit view serves both the btnSubmit field and the click listener.
      view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
      target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
      viewSubmit = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // The back button has no field on the target and only gets a listener, so this reference is
      // the only handle unbind has to it.
      view = finder.findRequiredView(source, R.id.ibtn_back, "method 'onClick'");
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
      // A null target marks a Binding that was already unbound, so a second call fails here
      // instead of touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.tvTitle = null;
      target.edtMobile = null;
      target.edtMonth = null;
      target.flMonth = null;
      target.edtPrice = null;
      target.flPrice = null;
      target.btnSubmit = null;

      viewSubmit.setOnClickListener(null);
      viewSubmit = null;
      viewBack.setOnClickListener(null);
      viewBack = null;

      this.target = null;
    }
  }
}

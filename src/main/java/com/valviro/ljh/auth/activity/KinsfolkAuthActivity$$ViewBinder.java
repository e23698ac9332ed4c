/*
 * Binds KinsfolkAuthActivity's annotated view fields to their layout IDs, routes clicks on the
 * submit and back views to the activity's onClick, and undoes all of this on unbind. bind only
 * creates an InnerUnbinder, whose constructor does the lookups and attaches the listeners. The
 * unbinder keeps the target and both clicked views so that unbind can null the fields and detach
 * the listeners exactly once.
 */
package com.valviro.ljh.auth.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;

public class KinsfolkAuthActivity$$ViewBinder<T extends KinsfolkAuthActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new KinsfolkAuthActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends KinsfolkAuthActivity> implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, which marks the bindings as cleared.
     */
    public T target;

    /**
     * Held only so unbind can remove the submit listener.
     */
    public View submitView;

    public View backView;

    /**
     * Each required lookup fails, naming the field or method in its message, if the ID is absent
     * or the view has the wrong type.
     */
    public InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.edtNameOne = finder.findRequiredViewAsType(source, R.id.edt_name_one, "field 'edtNameOne'", EditText.class);
      target.edtTelOne = finder.findRequiredViewAsType(source, R.id.edt_tel_one, "field 'edtTelOne'", EditText.class);
      target.edtRelationOne = finder.findRequiredViewAsType(source, R.id.edt_relation_one, "field 'edtRelationOne'", EditText.class);
      target.edtNameTwo = finder.findRequiredViewAsType(source, R.id.edt_name_two, "field 'edtNameTwo'", EditText.class);
      target.edtTelTwo = finder.findRequiredViewAsType(source, R.id.edt_tel_two, "field 'edtTelTwo'", EditText.class);
      target.edtRelationTwo = finder.findRequiredViewAsType(source, R.id.edt_relation_two, "field 'edtRelationTwo'", EditText.class);
      target.tvReason = finder.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
      // One lookup of btn_submit serves both the btnSubmit field and the click binding.
      view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
      target.btnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
      submitView = view;
      // The debouncing listener drops rapid repeat clicks before they reach target.onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // iv_back has no field on the activity; it is bound only for its click.
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
      backView = view;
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
      // A second unbind call throws instead of clearing the bindings again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.edtNameOne = null;
      target.edtTelOne = null;
      target.edtRelationOne = null;
      target.edtNameTwo = null;
      target.edtTelTwo = null;
      target.edtRelationTwo = null;
      target.tvReason = null;
      target.btnSubmit = null;

      // Listeners are removed from the stored views because the target fields are already nulled
      // and iv_back never had one.
      submitView.setOnClickListener(null);
      submitView = null;
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}

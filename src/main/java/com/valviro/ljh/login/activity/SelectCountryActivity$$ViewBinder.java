/*
 * Connects SelectCountryActivity's view fields and back-button click to views in its layout, and
 * later disconnects them. bind hands the work to Binding: its constructor looks up each required
 * view by id and stores it on the activity, and unbind undoes each assignment. Binding keeps the
 * target between the two calls, so unbind can only follow bind and can run only once.
 */
package com.valviro.ljh.login.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;
import com.valviro.ljh.view.ClearableEditTextWithIcon;
import com.valviro.ljh.view.liv.LetterIndexView;

public class SelectCountryActivity$$ViewBinder<T extends SelectCountryActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends SelectCountryActivity> implements Unbinder {
    public T target;
    /**
     * Kept apart from target.vwBack so unbind can still remove the click listener after the
     * activity's fields are cleared.
     */
    public View backView;

    public Binding(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string names the field and method in the error raised when the layout
      // lacks this id.
      view = finder.findRequiredView(source, R.id.vw_back, "field 'vwBack' and method 'onClick'");
      target.vwBack = view;
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      target.edtKey = finder.findRequiredViewAsType(source, R.id.edt_key, "field 'edtKey'", ClearableEditTextWithIcon.class);
      target.lvCountry = finder.findRequiredViewAsType(source, R.id.lv_country, "field 'lvCountry'", ListView.class);
      target.tvDialog = finder.findRequiredViewAsType(source, R.id.tv_dialog, "field 'tvDialog'", TextView.class);
      target.ldLetter = finder.findRequiredViewAsType(source, R.id.ld_letter, "field 'ldLetter'", LetterIndexView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails here instead of touching
      // cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.vwBack = null;
      target.edtKey = null;
      target.lvCountry = null;
      target.tvDialog = null;
      target.ldLetter = null;

      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}

/*
 * Connects the login screen's views to a LoginActivity and later disconnects them. The binding
 * constructor looks up each view in source. Seven of them are stored in the activity's fields. Six
 * clickable ones, including the back and WeChat buttons, which have no field, get listeners that
 * all call target.onClick with the clicked view, where a switch on the view id picks the action.
 * unbind clears the activity fields and every listener, and works only once per binding.
 */
package com.valviro.ljh.login.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new LoginViewBinding<>(target, finder, source);
  }

  public static class LoginViewBinding<T extends LoginActivity> implements Unbinder {
    public T target;

    /**
     * Each of these view fields keeps a clicked view so that unbind can remove its listener, even
     * when the activity has no field for that view.
     */
    public View viewSelectCountry;

    public View viewBack;

    public View viewGetAuthCode;

    public View viewLogin;

    public View viewProtocol;

    public View viewWxLogin;

    public LoginViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.tv_select_country, "field 'tvSelectCountry' and method 'onClick'");
      target.tvSelectCountry = finder.castView(view, R.id.tv_select_country, "field 'tvSelectCountry'");
      viewSelectCountry = view;
      // Debouncing filters out rapid repeated taps. The clicked view is passed on so onClick can
      // tell the buttons apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The found view is typed as EditText to match the activity field.
      target.edtMobile = finder.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", EditText.class);
      target.edtAuthcode = finder.findRequiredViewAsType(source, R.id.edt_authcode, "field 'edtAuthcode'", EditText.class);
      view = finder.findRequiredView(source, R.id.tv_get_auth_code, "field 'tvGetAuthCode' and method 'onClick'");
      target.tvGetAuthCode = finder.castView(view, R.id.tv_get_auth_code, "field 'tvGetAuthCode'");
      viewGetAuthCode = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
      target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
      viewLogin = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.edtReferee = finder.findRequiredViewAsType(source, R.id.edt_referee, "field 'edtReferee'", EditText.class);
      view = finder.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onClick'");
      target.tvProtocol = finder.castView(view, R.id.tv_protocol, "field 'tvProtocol'");
      viewProtocol = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The back and WeChat views are needed only for clicks, so they are kept here and not on the
      // activity.
      view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
      viewBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_wx_login, "method 'onClick'");
      viewWxLogin = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind, which would otherwise go on to use view fields already set
      // to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvSelectCountry = null;
      target.edtMobile = null;
      target.edtAuthcode = null;
      target.tvGetAuthCode = null;
      target.btnLogin = null;
      target.edtReferee = null;
      target.tvProtocol = null;

      // After the activity fields are cleared, each listener is removed and its view reference
      // dropped, so the binding holds no views.
      viewSelectCountry.setOnClickListener(null);
      viewSelectCountry = null;
      viewGetAuthCode.setOnClickListener(null);
      viewGetAuthCode = null;
      viewLogin.setOnClickListener(null);
      viewLogin = null;
      viewProtocol.setOnClickListener(null);
      viewProtocol = null;
      viewBack.setOnClickListener(null);
      viewBack = null;
      viewWxLogin.setOnClickListener(null);
      viewWxLogin = null;

      // A null target marks the binding as already unbound.
      this.target = null;
    }
  }
}

/*
 * Connects a WithdrawFragment to its inflated layout. bind wraps the work in a Binding, whose
 * constructor looks up each required view by id and assigns it to the fragment's public fields. It
 * also routes clicks on the account text and the withdraw-all view to the fragment's onClick
 * through debouncing listeners. The Binding keeps the fragment and both clickable views so unbind
 * can later null the fragment's view fields, detach both listeners and drop its own references.
 * Only one unbind works, since a second finds target null and throws.
 */
package com.valviro.ljh.withdraw.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;

public class WithdrawFragment$$ViewBinder<T extends WithdrawFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends WithdrawFragment> implements Unbinder {
    public T target;

    public View viewAlipayAccount;

    public View viewWithdrawAll;

    public Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws when the id is absent from source; the description string names
      // the field and method that needed the view, for that error's message.
      view = finder.findRequiredView(source, R.id.tv_alipay_account, "field 'tvAlipayAccount' and method 'onClick'");
      target.tvAlipayAccount = finder.castView(view, R.id.tv_alipay_account, "field 'tvAlipayAccount'");
      viewAlipayAccount = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      target.llAlipay = finder.findRequiredViewAsType(source, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
      target.vwLine = finder.findRequiredView(source, R.id.vw_line, "field 'vwLine'");
      target.edtAmount = finder.findRequiredViewAsType(source, R.id.edt_amount, "field 'edtAmount'", EditText.class);
      target.llWithdraw = finder.findRequiredViewAsType(source, R.id.ll_withdraw, "field 'llWithdraw'", LinearLayout.class);
      target.llNoWechat = finder.findRequiredViewAsType(source, R.id.ll_no_wechat, "field 'llNoWechat'", LinearLayout.class);
      // tv_withdraw_all only gets a click listener and has no fragment field, so viewWithdrawAll
      // is the sole handle unbind has to detach it.
      view = finder.findRequiredView(source, R.id.tv_withdraw_all, "method 'onClick'");
      viewWithdrawAll = view;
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

      target.tvAlipayAccount = null;
      target.llAlipay = null;
      target.vwLine = null;
      target.edtAmount = null;
      target.llWithdraw = null;
      target.llNoWechat = null;

      // Listeners are removed before the references are dropped so the views stop holding the
      // anonymous listeners, each of which captures target.
      viewAlipayAccount.setOnClickListener(null);
      viewAlipayAccount = null;
      viewWithdrawAll.setOnClickListener(null);
      viewWithdrawAll = null;

      this.target = null;
    }
  }
}

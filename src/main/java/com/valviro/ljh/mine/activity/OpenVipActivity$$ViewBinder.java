/*
 * Connects an OpenVipActivity to its inflated layout. bind returns a Binding whose constructor
 * looks up each required view by resource id, stores it in the activity's fields, and attaches
 * click listeners that all forward to the activity's single onClick. The Binding keeps its own
 * references to every clickable view so that unbind can later detach those listeners. unbind then
 * clears the activity's fields and marks itself used, so it works only once.
 */
package com.valviro.ljh.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class OpenVipActivity$$ViewBinder<T extends com.valviro.ljh.mine.activity.OpenVipActivity> implements ViewBinder<T> {
  /**
   * Each call builds a new Binding, and the returned Unbinder is the only handle for releasing
   * these views later.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends com.valviro.ljh.mine.activity.OpenVipActivity> implements Unbinder {
    /**
     * Set in the constructor and nulled at the end of unbind, so a null value means the bindings
     * were already cleared.
     */
    public T target;

    /**
     * These six views are kept only so unbind can remove their listeners; iv_back and ll_vip have
     * no activity field, so these are the only references to them.
     */
    public View viewWechat;

    public View viewAlipay;

    public View viewPay;

    public View viewProtocol;

    public View viewBack;

    public View viewVip;

    public Binding(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the id is missing or the view has a different type, so
      // the layout must contain every id bound here.
      target.tvMobile = finder.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
      target.tvInvalid = finder.findRequiredViewAsType(source, R.id.tv_invalid, "field 'tvInvalid'", TextView.class);
      target.srvVip = finder.findRequiredViewAsType(source, R.id.srv_vip, "field 'srvVip'", SuperRecyclerView.class);
      // The view is looked up once as a plain View and then cast, so the same instance fills
      // llWechat and receives the listener.
      viewWechat = finder.findRequiredView(source, R.id.ll_wechat, "field 'llWechat' and method 'onClick'");
      target.llWechat = (LinearLayout) finder.castView(viewWechat, R.id.ll_wechat, "field 'llWechat'");
      // The debouncing listener drops rapid repeat clicks; every handler passes the clicked view
      // on, and the activity tells the views apart by id.
      viewWechat.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      viewAlipay = finder.findRequiredView(source, R.id.ll_alipay, "field 'llAlipay' and method 'onClick'");
      target.llAlipay = (LinearLayout) finder.castView(viewAlipay, R.id.ll_alipay, "field 'llAlipay'");
      viewAlipay.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      viewPay = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
      target.btnPay = (Button) finder.castView(viewPay, R.id.btn_pay, "field 'btnPay'");
      viewPay.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.llTitle = finder.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
      target.tvRule = finder.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
      target.llRule = finder.findRequiredViewAsType(source, R.id.ll_rule, "field 'llRule'", LinearLayout.class);
      viewProtocol = finder.findRequiredView(source, R.id.tv_vip_service_protocol, "field 'tvVipServiceProtocol' and method 'onClick'");
      target.tvVipServiceProtocol = (TextView) finder.castView(viewProtocol, R.id.tv_vip_service_protocol, "field 'tvVipServiceProtocol'");
      viewProtocol.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The back icon gets only a click route and no field on the activity.
      viewBack = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
      viewBack.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      viewVip = finder.findRequiredView(source, R.id.ll_vip, "method 'onClick'");
      viewVip.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind a second time throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing the fields drops the activity's references to the views.
      target.tvMobile = null;
      target.tvInvalid = null;
      target.srvVip = null;
      target.llWechat = null;
      target.llAlipay = null;
      target.btnPay = null;
      target.llTitle = null;
      target.tvRule = null;
      target.llRule = null;
      target.tvVipServiceProtocol = null;

      // Each listener is removed before its reference is dropped, so these views stop calling into
      // the activity.
      viewWechat.setOnClickListener(null);
      viewWechat = null;
      viewAlipay.setOnClickListener(null);
      viewAlipay = null;
      viewPay.setOnClickListener(null);
      viewPay = null;
      viewProtocol.setOnClickListener(null);
      viewProtocol = null;
      viewBack.setOnClickListener(null);
      viewBack = null;
      viewVip.setOnClickListener(null);
      viewVip = null;

      this.target = null;
    }
  }
}

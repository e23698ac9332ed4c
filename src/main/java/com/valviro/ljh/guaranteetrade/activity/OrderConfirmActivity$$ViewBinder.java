/*
 * Connects an OrderConfirmActivity to its layout: bind returns an OrderConfirmUnbinder whose
 * constructor looks up each required view by id and stores it in the activity's public fields. It
 * also attaches click listeners that forward taps to the activity's onClick. The unbinder keeps
 * its own references to the three clickable views so that unbind can detach their listeners later.
 * unbind nulls the activity's view fields, removes the listeners and clears the target; a second
 * call throws IllegalStateException.
 */
package com.valviro.ljh.guaranteetrade.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;

public class OrderConfirmActivity$$ViewBinder<T extends OrderConfirmActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new OrderConfirmUnbinder<>(target, finder, source);
  }

  public static class OrderConfirmUnbinder<T extends OrderConfirmActivity> implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    public T target;

    public View viewBtnPay;

    /**
     * Kept only so unbind can clear the listener; the back view and the address row have no
     * matching field on the activity.
     */
    public View viewBack;

    public View viewAddress;

    public OrderConfirmUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each lookup uses ButterKnife's required variant, which fails with the quoted description
      // if the id is missing or the view has another type.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
      target.tvMobile = finder.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
      target.llAddressInfo = finder.findRequiredViewAsType(source, R.id.ll_address_info, "field 'llAddressInfo'", LinearLayout.class);
      target.tvSelectAddress = finder.findRequiredViewAsType(source, R.id.tv_select_address, "field 'tvSelectAddress'", TextView.class);
      target.sdvGoods = finder.findRequiredViewAsType(source, R.id.sdv_goods, "field 'sdvGoods'", SimpleDraweeView.class);
      target.tvDes = finder.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
      target.tvGoodsAmount = finder.findRequiredViewAsType(source, R.id.tv_goods_amount, "field 'tvGoodsAmount'", TextView.class);
      target.tvAmount = finder.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
      // The pay button is both a field and a click source, so it is found once, cast into btnPay
      // and also kept in viewBtnPay.
      view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
      target.btnPay = (Button) finder.castView(view, R.id.btn_pay, "field 'btnPay'");
      viewBtnPay = view;
      // Debouncing listeners drop rapid repeat taps before forwarding to the activity's single
      // onClick, which then switches on the view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
      viewBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_address, "method 'onClick'");
      viewAddress = view;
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
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.tvAddress = null;
      target.tvMobile = null;
      target.llAddressInfo = null;
      target.tvSelectAddress = null;
      target.sdvGoods = null;
      target.tvDes = null;
      target.tvGoodsAmount = null;
      target.tvAmount = null;
      target.btnPay = null;

      // Removing the listeners stops the anonymous listeners from holding on to the target
      // activity.
      viewBtnPay.setOnClickListener(null);
      viewBtnPay = null;
      viewBack.setOnClickListener(null);
      viewBack = null;
      viewAddress.setOnClickListener(null);
      viewAddress = null;

      this.target = null;
    }
  }
}

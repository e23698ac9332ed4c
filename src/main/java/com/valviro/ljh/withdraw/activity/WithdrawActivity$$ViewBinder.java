/*
 * Wires WithdrawActivity's views and clicks for ButterKnife. bind() returns an ActivityBinding,
 * whose constructor looks up ten views from source into the target's fields. It also routes clicks
 * on btn_withdraw, btn_bind_wechat and iv_back to target.onClick. The binding keeps the target and
 * those three clickable views so that unbind() can later clear the same fields and listeners.
 * Binding must happen before any of the fields are used, and each binding can be unbound only
 * once.
 */
package com.valviro.ljh.withdraw.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.view.SlidingImgTabLayout;

public class WithdrawActivity$$ViewBinder<T extends WithdrawActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ActivityBinding<>(target, finder, source);
  }

  public static class ActivityBinding<T extends WithdrawActivity> implements Unbinder {
    public T target;

    /**
     * Kept only so unbind() can detach the listener from the btn_withdraw view; view2131296401 and
     * view2131296733 play the same part for btn_bind_wechat and iv_back.
     */
    public View view2131296493;

    public View view2131296401;

    public View view2131296733;

    public ActivityBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup fails if the layout lacks the id or the view has another type, so the
      // layout and these field types must stay in step.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvMobile = finder.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
      target.tvBrokerageTip = finder.findRequiredViewAsType(source, R.id.tv_brokerage_tip, "field 'tvBrokerageTip'", TextView.class);
      target.tvBrokerage = finder.findRequiredViewAsType(source, R.id.tv_brokerage, "field 'tvBrokerage'", TextView.class);
      target.stbWithdraw = finder.findRequiredViewAsType(source, R.id.stb_withdraw, "field 'stbWithdraw'", SlidingImgTabLayout.class);
      target.vpWithdraw = finder.findRequiredViewAsType(source, R.id.vp_withdraw, "field 'vpWithdraw'", ViewPager.class);
      // One lookup serves both the field and the click handler, and the description names both, so
      // a failed lookup says which binding broke.
      view = finder.findRequiredView(source, R.id.btn_withdraw, "field 'btnWithdraw' and method 'onClick'");
      target.btnWithdraw = (Button) finder.castView(view, R.id.btn_withdraw, "field 'btnWithdraw'");
      view2131296493 = view;
      // The debouncing listener drops a click that arrives right after another, so a quick double
      // tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.sdvHeader = finder.findRequiredViewAsType(source, R.id.sdv_header, "field 'sdvHeader'", SimpleDraweeView.class);
      target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.btn_bind_wechat, "field 'btnBindWechat' and method 'onClick'");
      target.btnBindWechat = (Button) finder.castView(view, R.id.btn_bind_wechat, "field 'btnBindWechat'");
      view2131296401 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // iv_back has no field on the target, only a click handler, so it is stored here only for
      // unbind.
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
      view2131296733 = view;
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
      // A second unbind() finds target already null and throws, so each binding can be unbound
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      target.tvTitle = null;
      target.tvMobile = null;
      target.tvBrokerageTip = null;
      target.tvBrokerage = null;
      target.stbWithdraw = null;
      target.vpWithdraw = null;
      target.btnWithdraw = null;
      target.sdvHeader = null;
      target.llContent = null;
      target.btnBindWechat = null;

      // Listeners are cleared before the view references are dropped, so the views stop holding
      // the anonymous listeners that capture target.
      view2131296493.setOnClickListener(null);
      view2131296493 = null;
      view2131296401.setOnClickListener(null);
      view2131296401 = null;
      view2131296733.setOnClickListener(null);
      view2131296733 = null;

      this.target = null;
    }
  }
}

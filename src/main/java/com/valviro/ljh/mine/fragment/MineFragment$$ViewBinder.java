/*
 * Wires the views of the inflated MineFragment layout into the fragment's fields and routes clicks
 * on seventeen views to its onClick method, using ButterKnife's Finder to look each view up by
 * resource ID. bind creates a ViewBinding, and its constructor does every lookup at once. That
 * ViewBinding, returned as an Unbinder, keeps the target and each view that got a listener. unbind
 * must run once, after bind, to null the fourteen fragment fields and detach every listener; a
 * second call throws.
 */
package com.valviro.ljh.mine.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;

/**
 * Bound to MineFragment or a subtype; it holds no state itself, so one instance can bind any
 * number of targets.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // A new ViewBinding is made on each call, so each binding keeps its own view references and is
    // unbound separately.
    return new MineFragment$$ViewBinder.ViewBinding<>(target, finder, source);
  }

  public static class ViewBinding<T extends MineFragment> implements Unbinder {
    /**
     * Set to null by unbind, which then uses the null as its already-unbound marker.
     */
    public T target;

    /**
     * Each viewXxx field keeps a view that received a click listener so unbind can remove that
     * listener later; views bound only as fields have no such entry.
     */
    public View viewLlAuth;

    public View viewBtnOpenVip;

    public View viewLlAddVip;

    public View viewLlUserInfo;

    public View viewTvMyQr;

    public View viewTvMyResource;

    public View viewTvMyBuying;

    public View viewTvCheckReport;

    public View viewTvMySetTop;

    public View viewTvMyAddress;

    public View viewTvMyFollow;

    public View viewTvSet;

    public View viewLlVip;

    public View viewLlCsTel;

    public View viewTvMyRelease;

    public View viewTvMyBought;

    public View viewTvMyWallet;

    /**
     * Every lookup is required, so the Finder throws when an ID is absent from the layout; a
     * failure midway leaves the fields assigned before it already set on the target.
     */
    public ViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType also checks that the view is a RelativeLayout; the quoted text only
      // appears in the error message.
      target.rlRoot = finder.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
      // Views that are both a field and a click target are looked up once, then cast for the field
      // and kept for the listener.
      view = finder.findRequiredView(source, R.id.ll_auth, "field 'llAuth' and method 'onClick'");
      // castView takes its type from the field being assigned, so the layout view must be a
      // LinearLayout here.
      target.llAuth = finder.castView(view, R.id.ll_auth, "field 'llAuth'");
      viewLlAuth = view;
      // DebouncingOnClickListener ignores further clicks until the main thread has handled the
      // previous one, so a fast double tap opens a screen once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Every listener forwards to the same onClick, which switches on the clicked view's ID.
          target.onClick(v);
        }
      });
      target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
      target.tvMobile = finder.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
      target.tvAuth = finder.findRequiredViewAsType(source, R.id.tv_auth, "field 'tvAuth'", TextView.class);
      target.tvRecommend = finder.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
      target.llRecommend = finder.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
      target.frLoading = finder.findRequiredViewAsType(source, R.id.fr_loading, "field 'frLoading'", FrameLayout.class);
      target.sdvHeader = finder.findRequiredViewAsType(source, R.id.sdv_header, "field 'sdvHeader'", SimpleDraweeView.class);
      target.tvInvalid = finder.findRequiredViewAsType(source, R.id.tv_invalid, "field 'tvInvalid'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_open_vip, "field 'btnOpenVip' and method 'onClick'");
      target.btnOpenVip = finder.castView(view, R.id.btn_open_vip, "field 'btnOpenVip'");
      viewBtnOpenVip = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_add_vip, "field 'llAddVip' and method 'onClick'");
      target.llAddVip = finder.castView(view, R.id.ll_add_vip, "field 'llAddVip'");
      viewLlAddVip = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.tvTel = finder.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
      target.tvVipTitle = finder.findRequiredViewAsType(source, R.id.tv_vip_title, "field 'tvVipTitle'", TextView.class);
      // From here on the views only take clicks and get no fragment field, so the description
      // names just the method.
      view = finder.findRequiredView(source, R.id.ll_user_info, "method 'onClick'");
      viewLlUserInfo = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_my_qr, "method 'onClick'");
      viewTvMyQr = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_my_resource, "method 'onClick'");
      viewTvMyResource = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_my_buying, "method 'onClick'");
      viewTvMyBuying = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_check_report, "method 'onClick'");
      viewTvCheckReport = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_my_set_top, "method 'onClick'");
      viewTvMySetTop = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_my_address, "method 'onClick'");
      viewTvMyAddress = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_my_follow, "method 'onClick'");
      viewTvMyFollow = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_set, "method 'onClick'");
      viewTvSet = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_vip, "method 'onClick'");
      viewLlVip = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_cs_tel, "method 'onClick'");
      viewLlCsTel = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_my_release, "method 'onClick'");
      viewTvMyRelease = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_my_bought, "method 'onClick'");
      viewTvMyBought = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_my_wallet, "method 'onClick'");
      viewTvMyWallet = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    /**
     * Releases what the constructor set: first the target's fields, then each listener and view
     * reference. It expects the constructor to have finished, since each viewXxx field is
     * dereferenced without a null check.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws rather than doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rlRoot = null;
      target.llAuth = null;
      target.tvNickname = null;
      target.tvMobile = null;
      target.tvAuth = null;
      target.tvRecommend = null;
      target.llRecommend = null;
      target.frLoading = null;
      target.sdvHeader = null;
      target.tvInvalid = null;
      target.btnOpenVip = null;
      target.llAddVip = null;
      target.tvTel = null;
      target.tvVipTitle = null;

      // Removing the listener drops the anonymous class's reference to target, so the view no
      // longer keeps the fragment reachable.
      viewLlAuth.setOnClickListener(null);
      viewLlAuth = null;
      viewBtnOpenVip.setOnClickListener(null);
      viewBtnOpenVip = null;
      viewLlAddVip.setOnClickListener(null);
      viewLlAddVip = null;
      viewLlUserInfo.setOnClickListener(null);
      viewLlUserInfo = null;
      viewTvMyQr.setOnClickListener(null);
      viewTvMyQr = null;
      viewTvMyResource.setOnClickListener(null);
      viewTvMyResource = null;
      viewTvMyBuying.setOnClickListener(null);
      viewTvMyBuying = null;
      viewTvCheckReport.setOnClickListener(null);
      viewTvCheckReport = null;
      viewTvMySetTop.setOnClickListener(null);
      viewTvMySetTop = null;
      viewTvMyAddress.setOnClickListener(null);
      viewTvMyAddress = null;
      viewTvMyFollow.setOnClickListener(null);
      viewTvMyFollow = null;
      viewTvSet.setOnClickListener(null);
      viewTvSet = null;
      viewLlVip.setOnClickListener(null);
      viewLlVip = null;
      viewLlCsTel.setOnClickListener(null);
      viewLlCsTel = null;
      viewTvMyRelease.setOnClickListener(null);
      viewTvMyRelease = null;
      viewTvMyBought.setOnClickListener(null);
      viewTvMyBought = null;
      viewTvMyWallet.setOnClickListener(null);
      viewTvMyWallet = null;

      // Cleared last, so a later call trips the check at the top.
      this.target = null;
    }
  }
}

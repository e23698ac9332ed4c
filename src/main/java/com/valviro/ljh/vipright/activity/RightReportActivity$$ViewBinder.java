/*
 * Connects a RightReportActivity to its layout. bind builds a Binding that looks up each view by
 * resource id, writes it into the activity's public fields, and gives six views a click listener
 * that forwards to the activity's onViewClicked. The Binding keeps the target and the clickable
 * views so that unbind can later detach those listeners and null out the activity's fields. bind
 * must run after the layout is set, since every lookup here is required.
 */
package com.valviro.ljh.vipright.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;
import com.valviro.ljh.view.RecyclerViewPager;

public class RightReportActivity$$ViewBinder<T extends RightReportActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All the work happens in the Binding constructor, and the returned Binding is the only handle
    // that can undo it.
    return new RightReportActivity$$ViewBinder.Binding<>(target, finder, source);
  }

  /**
   * Holds the target and the six clickable views. unbind may be called once, after which target is
   * null.
   */
  public static class Binding<T extends RightReportActivity> implements Unbinder {
    public T target;

    /**
     * Kept here as well as on the activity, because unbind clears the activity fields first and
     * still needs these to remove the listeners.
     */
    public View viewTvSecond;

    public View viewTvNewRecycle;

    public View viewTvNewWholesale;

    public View viewIvBack;

    public View viewIvWechat;

    public View viewIvPhone;

    public Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A required lookup fails when the id is absent from source, and the quoted text names the
      // field or method in that failure message.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_second, "field 'tvSecond' and method 'onViewClicked'");
      target.tvSecond = finder.castView(view, R.id.tv_second, "field 'tvSecond'");
      viewTvSecond = view;
      // DebouncingOnClickListener drops rapid repeat clicks, then passes the View to
      // onViewClicked, which switches on its id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_new_recycle, "field 'tvNewRecycle' and method 'onViewClicked'");
      target.tvNewRecycle = finder.castView(view, R.id.tv_new_recycle, "field 'tvNewRecycle'");
      viewTvNewRecycle = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_new_wholesale, "field 'tvNewWholesale' and method 'onViewClicked'");
      target.tvNewWholesale = finder.castView(view, R.id.tv_new_wholesale, "field 'tvNewWholesale'");
      viewTvNewWholesale = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // These views are only stored on the activity and get no listener.
      target.vpReport = finder.findRequiredViewAsType(source, R.id.vp_report, "field 'vpReport'", ViewPager.class);
      target.viewBg = finder.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
      target.vpPager = finder.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", RecyclerViewPager.class);
      target.tvImgCount = finder.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tvImgCount'", TextView.class);
      target.flyLayout = finder.findRequiredViewAsType(source, R.id.fly_layout, "field 'flyLayout'", FrameLayout.class);
      target.vwTop = finder.findRequiredView(source, R.id.vw_top, "field 'vwTop'");
      // iv_back, iv_wechat and iv_phone have no field on the activity, so the Binding's reference
      // is the only one kept for them.
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      viewIvBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_wechat, "method 'onViewClicked'");
      viewIvWechat = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_phone, "method 'onViewClicked'");
      viewIvPhone = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each Binding is unbound at most
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.tvSecond = null;
      target.tvNewRecycle = null;
      target.tvNewWholesale = null;
      target.vpReport = null;
      target.viewBg = null;
      target.vpPager = null;
      target.tvImgCount = null;
      target.flyLayout = null;
      target.vwTop = null;

      // Listeners are removed before the references are dropped, so the views no longer call into
      // the activity.
      viewTvSecond.setOnClickListener(null);
      viewTvSecond = null;
      viewTvNewRecycle.setOnClickListener(null);
      viewTvNewRecycle = null;
      viewTvNewWholesale.setOnClickListener(null);
      viewTvNewWholesale = null;
      viewIvBack.setOnClickListener(null);
      viewIvBack = null;
      viewIvWechat.setOnClickListener(null);
      viewIvWechat = null;
      viewIvPhone.setOnClickListener(null);
      viewIvPhone = null;

      // Cleared last; its null state marks the binding as spent for the check above.
      this.target = null;
    }
  }
}

/*
 * Binds FounderActivity's two image views, feedback image, pager and overlay views to the
 * activity's fields through Butter Knife. The unbinder's constructor looks up every view in
 * source. The two images and the back button also get click listeners that call the same
 * onViewClicked(View), which tells them apart by id. unbind clears each field and listener in turn
 * and can run only once.
 */
package com.valviro.ljh.vipright.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.view.RecyclerViewPager;

public class FounderActivity$$ViewBinder<T extends com.valviro.ljh.vipright.activity.FounderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new FounderViewUnbinder<>(target, finder, source);
  }

  public static class FounderViewUnbinder<T extends com.valviro.ljh.vipright.activity.FounderActivity> implements Unbinder {
    public T target;

    /**
     * infoView, qrView and backView keep the clickable views so that unbind can remove their
     * listeners.
     */
    public View infoView;

    public View qrView;

    public View backView;

    public FounderViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // One lookup serves both the field and the click binding: the view is found once, cast to
      // the field's type and then given a listener.
      view = finder.findRequiredView(source, R.id.sdv_info, "field 'sdvInfo' and method 'onViewClicked'");
      target.sdvInfo = finder.castView(view, R.id.sdv_info, "field 'sdvInfo'");
      infoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The clicked view is passed through so the activity can switch on its id and read its
          // tag.
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.sdv_qr, "field 'sdvQr' and method 'onViewClicked'");
      target.sdvQr = finder.castView(view, R.id.sdv_qr, "field 'sdvQr'");
      qrView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.ivFeedback = finder.findRequiredViewAsType(source, R.id.iv_feedback, "field 'ivFeedback'", ImageView.class);
      // viewBg is bound as a plain View, so no cast is needed.
      target.viewBg = finder.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
      target.vpPager = finder.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", RecyclerViewPager.class);
      target.tvImgCount = finder.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tvImgCount'", TextView.class);
      target.flyLayout = finder.findRequiredViewAsType(source, R.id.fly_layout, "field 'flyLayout'", FrameLayout.class);
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      backView = view;
      // The back button is not stored in any activity field, only in backView for unbinding.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.sdvInfo = null;
      target.sdvQr = null;
      target.ivFeedback = null;
      target.viewBg = null;
      target.vpPager = null;
      target.tvImgCount = null;
      target.flyLayout = null;

      infoView.setOnClickListener(null);
      infoView = null;
      qrView.setOnClickListener(null);
      qrView = null;
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}

/*
 * Connects a DeedAuthActivity to its layout. The binding constructor looks up each required view
 * in the given source and stores it in the activity's fields. For the back, deed area, delete and
 * submit views it attaches a debouncing click listener that forwards to the activity's onClick.
 * Those four clicked views are also kept in the binding's own fields so unbind can detach their
 * listeners, and unbind may run only once per binding.
 */
package com.valviro.ljh.auth.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.view.RecyclerViewPager;

/**
 * bind does no lookups itself; all the work happens in the binding's constructor, and the returned
 * Unbinder is what later releases it.
 */
public class DeedAuthActivity$$ViewBinder<T extends DeedAuthActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new DeedAuthActivityBinding<>(target, finder, source);
  }

  public static class DeedAuthActivityBinding<T extends DeedAuthActivity> implements Unbinder {
    public T target;

    /**
     * Holds the delete-icon view so unbind can remove its click listener; the three similar fields
     * below do the same for the submit button, the back view and the deed area.
     */
    public View view2131296746;

    public View view2131296482;

    public View view2131296733;

    public View view2131297077;

    public DeedAuthActivityBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.ivDeed = finder.findRequiredViewAsType(source, R.id.iv_deed, "field 'ivDeed'", SimpleDraweeView.class);
      // Looked up as a plain View first because this view is both a field and a click source;
      // castView then narrows it for the field while the plain reference gets the listener.
      view = finder.findRequiredView(source, R.id.iv_delete_deed, "field 'ivDeleteDeed' and method 'onClick'");
      target.ivDeleteDeed = finder.castView(view, R.id.iv_delete_deed, "field 'ivDeleteDeed'");
      view2131296746 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.llDeed = finder.findRequiredViewAsType(source, R.id.ll_deed, "field 'llDeed'", LinearLayout.class);
      target.tvReason = finder.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
      target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
      view2131296482 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.viewBg = finder.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
      target.vpPager = finder.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", RecyclerViewPager.class);
      target.tvImgCount = finder.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tvImgCount'", TextView.class);
      target.flyLayout = finder.findRequiredViewAsType(source, R.id.fly_layout, "field 'flyLayout'", FrameLayout.class);
      // The back and deed-area views get click listeners only and are not stored on the activity.
      view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
      view2131296733 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_deed, "method 'onClick'");
      view2131297077 = view;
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
      // A null target means unbind already ran, so a second call fails here instead of touching
      // released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.ivDeed = null;
      target.ivDeleteDeed = null;
      target.llDeed = null;
      target.tvReason = null;
      target.btnSubmit = null;
      target.viewBg = null;
      target.vpPager = null;
      target.tvImgCount = null;
      target.flyLayout = null;

      view2131296746.setOnClickListener(null);
      view2131296746 = null;
      view2131296482.setOnClickListener(null);
      view2131296482 = null;
      view2131296733.setOnClickListener(null);
      view2131296733 = null;
      view2131297077.setOnClickListener(null);
      view2131297077 = null;

      // Clearing the target last marks the binding as released for the check at the top of unbind.
      this.target = null;
    }
  }
}

/*
 * Connects MyReleaseActivity to its layout: bind creates a binding whose constructor looks up each
 * required view through the Finder, stores it in the activity's public fields, and wires the back
 * button to onViewClicked. Calling unbind on that binding reverses all of this, and it can run
 * only once.
 */
package com.valviro.ljh.resource.activity;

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
import com.valviro.ljh.view.SlidingImgTabLayout;

public class MyReleaseActivity$$ViewBinder<T extends MyReleaseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ActivityViewBinding<>(target, finder, source);
  }

  /**
   * Holds the activity and the back-button view from binding until unbinding; the activity field
   * also records whether unbind has already run.
   */
  public static class ActivityViewBinding<T extends MyReleaseActivity> implements Unbinder {
    public T activity;

    public View viewBack;

    public ActivityViewBinding(final T target, Finder finder, Object source) {
      this.activity = target;

      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.stbRelease = finder.findRequiredViewAsType(source, R.id.stb_release, "field 'stbRelease'", SlidingImgTabLayout.class);
      target.vpRelease = finder.findRequiredViewAsType(source, R.id.vp_release, "field 'vpRelease'", ViewPager.class);
      target.viewBg = finder.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
      target.vpPager = finder.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", RecyclerViewPager.class);
      target.tvImgCount = finder.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tvImgCount'", TextView.class);
      target.flyLayout = finder.findRequiredViewAsType(source, R.id.fly_layout, "field 'flyLayout'", FrameLayout.class);
      // The back view is kept in this binding rather than on the activity so that unbind can later
      // remove its click listener.
      viewBack = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      // The debouncing listener keeps a rapid burst of taps from each calling onViewClicked.
      viewBack.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.activity;
      // A second unbind finds activity already null and throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.stbRelease = null;
      target.vpRelease = null;
      target.viewBg = null;
      target.vpPager = null;
      target.tvImgCount = null;
      target.flyLayout = null;

      viewBack.setOnClickListener(null);
      viewBack = null;

      this.activity = null;
    }
  }
}

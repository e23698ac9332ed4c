/*
 * Binds MyReleaseGoodsActivity's title, tab strip and view pager from a source through a Finder.
 * It also wires the back view to onViewClicked with a debounced listener. The constructor performs
 * every lookup. unbind nulls the fields and detaches the listener, and it throws if called a
 * second time.
 */
package com.valviro.ljh.guaranteetrade.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;
import com.valviro.ljh.view.SlidingImgTabLayout;

public class MyReleaseGoodsActivity$$ViewBinder<T extends MyReleaseGoodsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups happen when the unbinder is constructed; keep it to release the bindings.
    return new ReleaseGoodsViewUnbinder<>(target, finder, source);
  }


  public static class ReleaseGoodsViewUnbinder<T extends MyReleaseGoodsActivity> implements Unbinder {
    public T target;

    public View view2131296733;

    public ReleaseGoodsViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title,
              "field 'tvTitle'", TextView.class);
      // Throws at bind time if the view is missing or is not a SlidingImgTabLayout.
      target.stbRelease = finder.findRequiredViewAsType(source, R.id.stb_release,
              "field 'stbRelease'", SlidingImgTabLayout.class);
      target.vpRelease = finder.findRequiredViewAsType(source, R.id.vp_release,
              "field 'vpRelease'", ViewPager.class);
      view2131296733 = finder.findRequiredView(source, R.id.iv_back,
              "method 'onViewClicked'");
      view2131296733.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The clicked view is dropped because the activity's handler takes no argument.
          target.onViewClicked();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means bindings were already cleared, so a repeat unbind fails loudly.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.stbRelease = null;
      target.vpRelease = null;

      // The listener is detached before the reference is dropped, so the view no longer keeps the
      // activity reachable.
      view2131296733.setOnClickListener(null);
      view2131296733 = null;

      this.target = null;
    }
  }
}

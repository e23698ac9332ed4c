/*
 * Wires the guide page's start button, pager and page indicator into a GuideActivity and later
 * undoes that wiring. bind creates a GuideViewBinding, whose constructor looks up each view in
 * source, stores it in the activity's field and routes start-button clicks to target.onClick;
 * unbind clears those fields and the listener, and works only once per binding.
 */
package com.valviro.ljh.login.activity;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;
import com.valviro.ljh.view.CirclePageIndicator;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The returned Unbinder is the only handle for undoing these bindings.
    return new GuideViewBinding<>(target, finder, source);
  }

  public static class GuideViewBinding<T extends GuideActivity> implements Unbinder {
    public T target;

    public View viewBtnStart;

    public GuideViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onClick'");
      target.btnStart = finder.castView(view, R.id.btn_start, "field 'btnStart'");
      viewBtnStart = view;
      // A debouncing listener filters out repeated taps in quick succession before they reach
      // onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
      target.vpGuide = finder.findRequiredViewAsType(source, R.id.vp_guide, "field 'vpGuide'", ViewPager.class);
      target.cpGuide = finder.findRequiredViewAsType(source, R.id.cp_guide, "field 'cpGuide'", CirclePageIndicator.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.btnStart = null;
      target.vpGuide = null;
      target.cpGuide = null;

      // Removing the listener drops its reference to the activity, so the button no longer holds
      // it.
      viewBtnStart.setOnClickListener(null);
      viewBtnStart = null;

      this.target = null;
    }
  }
}

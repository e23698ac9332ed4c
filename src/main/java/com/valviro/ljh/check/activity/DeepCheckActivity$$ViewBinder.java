/*
 * Binds the views of DeepCheckActivity's layout into its fields and routes the back arrow's clicks
 * to the activity's no-argument onClick. bind does all the work in the InnerUnbinder constructor
 * and returns that object. Calling unbind later nulls the fields, removes the back listener and
 * leaves the unbinder unusable.
 */
package com.valviro.ljh.check.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.valviro.ljh.view.CircleProgressBar;

/**
 * ButterKnife binder for DeepCheckActivity (activity_deep_check).
 */
public class DeepCheckActivity$$ViewBinder<T extends DeepCheckActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends DeepCheckActivity> implements Unbinder {
    /**
     * Held until unbind so the fields can be cleared; null afterwards marks the unbinder as spent.
     */
    public T target;

    /**
     * Kept because iv_back is the only view here with a listener, and unbind must remove it after
     * the ivBack field has been nulled.
     */
    public View viewIvBack;

    /**
     * Every id must be in the layout, or binding throws. Each click goes through a debouncing
     * listener to onClick, so a quick second tap is dropped.
     */
    public InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.rlTop = finder.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
      // iv_back takes two steps: findRequiredView fetches the view so the listener can be set,
      // then castView gives the typed ivBack field; the description string names both in any
      // error.
      view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
      target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
      viewIvBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The clicked view is not passed on, since DeepCheckActivity's onClick takes no
          // argument.
          target.onClick();
        }
      });
      target.tvProgressTip = finder.findRequiredViewAsType(source, R.id.tv_progress_tip, "field 'tvProgressTip'", TextView.class);
      target.ivProgress = finder.findRequiredViewAsType(source, R.id.iv_progress, "field 'ivProgress'", ImageView.class);
      target.srvItem = finder.findRequiredViewAsType(source, R.id.srv_item, "field 'srvItem'", SuperRecyclerView.class);
      target.cpbProgress = finder.findRequiredViewAsType(source, R.id.cpb_progress, "field 'cpbProgress'", CircleProgressBar.class);
      target.tvProgress = finder.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    }

    @Override
    public void unbind() {
      // A second unbind throws, because target is nulled at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // After this, any activity code that touches these fields gets null.
      target.rlTop = null;
      target.ivBack = null;
      target.tvProgressTip = null;
      target.ivProgress = null;
      target.srvItem = null;
      target.cpbProgress = null;
      target.tvProgress = null;

      viewIvBack.setOnClickListener(null);
      viewIvBack = null;

      target = null;
    }
  }
}

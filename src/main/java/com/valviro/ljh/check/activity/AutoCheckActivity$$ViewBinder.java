/*
 * Connects the views of a layout to the public fields of an AutoCheckActivity using Butter Knife.
 * bind creates a ViewUnbinder, whose constructor looks up each required view by id in source and
 * assigns it to the matching target field. The back arrow also gets a debounced click listener
 * that calls target.onClick. unbind clears those fields and the listener, and it may run only
 * once.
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
import com.valviro.ljh.view.CircleProgressBar;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class AutoCheckActivity$$ViewBinder<T extends com.valviro.ljh.check.activity.AutoCheckActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  public static class ViewUnbinder<T extends com.valviro.ljh.check.activity.AutoCheckActivity> implements Unbinder {
    public T target;

    public View ivBackView;

    public ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.rlTop = finder.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
      target.cpbProgress = finder.findRequiredViewAsType(source, R.id.cpb_progress, "field 'cpbProgress'", CircleProgressBar.class);
      target.ivProgress = finder.findRequiredViewAsType(source, R.id.iv_progress, "field 'ivProgress'", ImageView.class);
      target.tvProgress = finder.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
      target.tvProgressTip = finder.findRequiredViewAsType(source, R.id.tv_progress_tip, "field 'tvProgressTip'", TextView.class);
      // The back arrow is looked up once for both the field and the click handler, so the message
      // names both.
      view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
      target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
      // The view is kept here so that unbind can detach the click listener after the target's
      // field has been cleared.
      ivBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick();
        }
      });
      target.srvItem = finder.findRequiredViewAsType(source, R.id.srv_item, "field 'srvItem'", SuperRecyclerView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of clearing the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rlTop = null;
      target.cpbProgress = null;
      target.ivProgress = null;
      target.tvProgress = null;
      target.tvProgressTip = null;
      target.ivBack = null;
      target.srvItem = null;

      ivBackView.setOnClickListener(null);
      ivBackView = null;

      this.target = null;
    }
  }
}

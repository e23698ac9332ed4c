/*
 * Binds the supplement-info screen's eight display views to UpdateAuthActivity's fields and sends
 * clicks on the back icon to its onViewClicked. The constructor performs every lookup against the
 * source at once, so the layout must already be set. unbind clears the fields, removes the back
 * listener and may run only once.
 */
package com.valviro.ljh.auth.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;
import com.valviro.ljh.view.CircleProgressBar;

public class UpdateAuthActivity$$ViewBinder<T extends UpdateAuthActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new UpdateAuthBinding<>(target, finder, source);
  }

  /**
   * Keeps the target and the back view; the back view's listener must be removed in unbind, and
   * the activity has no field for it.
   */
  public static class UpdateAuthBinding<T extends UpdateAuthActivity>
      implements Unbinder {
    public T target;

    public View btnBack;

    public UpdateAuthBinding(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      target.tvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
      target.tvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
      target.pbScore = finder.findRequiredViewAsType(source, R.id.pb_score, "field 'pbScore'", CircleProgressBar.class);
      target.tvScore = finder.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
      target.rlScore = finder.findRequiredViewAsType(source, R.id.rl_score, "field 'rlScore'", RelativeLayout.class);
      target.vpInfo = finder.findRequiredViewAsType(source, R.id.vp_info, "field 'vpInfo'", ViewPager.class);
      // Fetched without a type because only its click is used.
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      btnBack = view;
      // The debouncing listener filters out rapid repeat taps before forwarding to the activity's
      // handler.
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
      // A second unbind throws here, because the first one nulled target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.tvTitle = null;
      target.tvName = null;
      target.tvStatus = null;
      target.tvTips = null;
      target.pbScore = null;
      target.tvScore = null;
      target.rlScore = null;
      target.vpInfo = null;

      // Detaching the listener ends the anonymous listener's hold on the target, which it captured
      // in the constructor.
      btnBack.setOnClickListener(null);
      btnBack = null;

      this.target = null;
    }
  }
}

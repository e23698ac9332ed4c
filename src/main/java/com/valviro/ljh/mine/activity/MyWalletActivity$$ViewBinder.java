/*
 * Connects MyWalletActivity's view fields to its inflated layout and routes four clickable views
 * to its single onViewClicked handler. bind creates a WalletBinder, whose constructor looks up
 * each view by resource id in the given source, casts it, stores it in the activity's public
 * fields and attaches debounced click listeners. The binder keeps its own references to the
 * clickable views so unbind can still detach their listeners after it clears the activity's
 * fields. Each binding can be unbound only once.
 */
package com.valviro.ljh.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.appbar.AppBarLayout;
import com.valviro.ljh.R;

/**
 * Each call to bind returns a new WalletBinder that holds everything needed to undo that
 * particular binding.
 */
public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new WalletBinder<>(target, finder, source);
  }

  public static class WalletBinder<T extends MyWalletActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind finishes, so unbind also uses it as its
     * already-cleared flag.
     */
    public T target;

    /**
     * Kept separately from target.rlIncome because unbind nulls the activity fields before it
     * removes the listeners.
     */
    public View rlIncomeView;

    public View rlExpendView;

    public View ivBackView;

    /**
     * The withdraw button has no activity field, so this reference is the only handle unbind has
     * for detaching its listener.
     */
    public View withdrawButtonView;

    public WalletBinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The findRequired variants throw an exception quoting the description string when the id is
      // not found in source, so every view bound here must exist in the layout.
      target.tvBalance = finder.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
      target.tvYesterdayEarnings = finder.findRequiredViewAsType(source, R.id.tv_yesterday_earnings, "field 'tvYesterdayEarnings'", TextView.class);
      target.tvThisMonthEarnings = finder.findRequiredViewAsType(source, R.id.tv_this_month_earnings, "field 'tvThisMonthEarnings'", TextView.class);
      target.tvTotalEarnings = finder.findRequiredViewAsType(source, R.id.tv_total_earnings, "field 'tvTotalEarnings'", TextView.class);
      target.tvIncome = finder.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
      target.vwIncome = finder.findRequiredView(source, R.id.vw_income, "field 'vwIncome'");
      // Looked up as a plain View first, so the same instance both fills the typed field through
      // castView and receives the click listener.
      view = finder.findRequiredView(source, R.id.rl_income, "field 'rlIncome' and method 'onViewClicked'");
      target.rlIncome = (RelativeLayout) finder.castView(view, R.id.rl_income, "field 'rlIncome'");
      rlIncomeView = view;
      // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
      // it, so a quick double tap does not run onViewClicked twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.tvExpend = finder.findRequiredViewAsType(source, R.id.tv_expend, "field 'tvExpend'", TextView.class);
      target.vwExpend = finder.findRequiredView(source, R.id.vw_expend, "field 'vwExpend'");
      view = finder.findRequiredView(source, R.id.rl_expend, "field 'rlExpend' and method 'onViewClicked'");
      target.rlExpend = (RelativeLayout) finder.castView(view, R.id.rl_expend, "field 'rlExpend'");
      rlExpendView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.llTab = finder.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
      target.abTop = finder.findRequiredViewAsType(source, R.id.ab_top, "field 'abTop'", AppBarLayout.class);
      target.vpRecord = finder.findRequiredViewAsType(source, R.id.vp_record, "field 'vpRecord'", ViewPager.class);
      target.clRoot = finder.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", CoordinatorLayout.class);
      target.llTitle = finder.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
      target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
      ivBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      // Only the click handler is bound for this id; no field is assigned, which is why the
      // description names only the method.
      view = finder.findRequiredView(source, R.id.btn_withdraw, "method 'onViewClicked'");
      withdrawButtonView = view;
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
      // A second call to unbind throws here, because the first call ended by nulling target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvBalance = null;
      target.tvYesterdayEarnings = null;
      target.tvThisMonthEarnings = null;
      target.tvTotalEarnings = null;
      target.tvIncome = null;
      target.vwIncome = null;
      target.rlIncome = null;
      target.tvExpend = null;
      target.vwExpend = null;
      target.rlExpend = null;
      target.llTab = null;
      target.abTop = null;
      target.vpRecord = null;
      target.clRoot = null;
      target.llTitle = null;
      target.ivBack = null;
      target.tvTitle = null;

      // Listeners are detached through the binder's own view references, since the matching
      // activity fields were nulled above and btn_withdraw never had one.
      rlIncomeView.setOnClickListener(null);
      rlIncomeView = null;
      rlExpendView.setOnClickListener(null);
      rlExpendView = null;
      ivBackView.setOnClickListener(null);
      ivBackView = null;
      withdrawButtonView.setOnClickListener(null);
      withdrawButtonView = null;

      // Marks this binding as cleared for the check at the top of unbind.
      this.target = null;
    }
  }
}

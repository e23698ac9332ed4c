/*
 * Wires WithdrawResultActivity for ButterKnife. bind() returns a ResultActivityBinding that looks
 * up four text views into the target and routes clicks on iv_back and btn_konw to target.onClick.
 * The two clickable views are kept in fields so unbind() can remove their listeners. unbind() then
 * clears the target's view fields and drops the target.
 */
package com.valviro.ljh.withdraw.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;

public class WithdrawResultActivity$$ViewBinder<T extends WithdrawResultActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ResultActivityBinding<>(target, finder, source);
  }

  public static class ResultActivityBinding<T extends WithdrawResultActivity> implements Unbinder {
    public T target;

    /**
     * Kept only for unbind(), since neither iv_back nor btn_konw has a field on the target.
     */
    public View view2131296733;

    public View view2131296434;

    public ResultActivityBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each lookup fails if the layout lacks the id or the view is not a TextView.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvWithdrawAmount = finder.findRequiredViewAsType(source, R.id.tv_withdraw_amount, "field 'tvWithdrawAmount'", TextView.class);
      target.tvAccount = finder.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
      target.tvWithdrawTitle = finder.findRequiredViewAsType(source, R.id.tv_withdraw_title, "field 'tvWithdrawTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
      view2131296733 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_konw, "method 'onClick'");
      view2131296434 = view;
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
      // target is nulled at the end of unbind, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      target.tvTitle = null;
      target.tvWithdrawAmount = null;
      target.tvAccount = null;
      target.tvWithdrawTitle = null;

      view2131296733.setOnClickListener(null);
      view2131296733 = null;
      view2131296434.setOnClickListener(null);
      view2131296434 = null;

      this.target = null;
    }
  }
}

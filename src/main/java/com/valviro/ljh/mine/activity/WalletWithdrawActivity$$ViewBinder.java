/*
 * Binds WalletWithdrawActivity's layout. The constructor fills eight of the activity's view fields
 * and routes clicks on the apply button, back icon, account row and withdraw-all label to the
 * activity's onClick. unbind reverses this once, clearing those fields and removing the four
 * listeners.
 */
package com.valviro.ljh.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;

public class WalletWithdrawActivity$$ViewBinder<T extends WalletWithdrawActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new WalletWithdrawBinding<>(target, finder, source);
    }

    public static class WalletWithdrawBinding<T extends WalletWithdrawActivity>
            implements Unbinder {
        /**
         * Non-null from construction until unbind. unbind treats a null value here as meaning the
         * bindings were already cleared.
         */
        public T target;

        public View backView;
        public View llAlipayView;
        public View tvWithdrawAllView;
        public View btnApplyView;

        public WalletWithdrawBinding(final T target, Finder finder, Object source) {
            this.target = target;

            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
            target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
            target.tvAlipayAccount = finder.findRequiredViewAsType(source, R.id.tv_alipay_account, "field 'tvAlipayAccount'", TextView.class);
            target.tvOperate = finder.findRequiredViewAsType(source, R.id.tv_operate, "field 'tvOperate'", TextView.class);
            target.tvUnit = finder.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
            target.edtAmount = finder.findRequiredViewAsType(source, R.id.edt_amount, "field 'edtAmount'", EditText.class);
            target.tvBalance = finder.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
            // The apply button is both a field and a click target. It is found once as a View for
            // the listener, then cast to Button for the activity field. Either step fails with the
            // quoted description if the id is absent or the view has another type.
            btnApplyView = finder.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'onClick'");
            target.btnApply = (Button) finder.castView(btnApplyView, R.id.btn_apply, "field 'btnApply'");
            // While a withdrawal is pending, the activity may replace this listener on btnApply;
            // unbind clears whichever listener is set at that point.
            btnApplyView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

            // The back icon, account row and withdraw-all label have no activity fields; only the
            // binding holds them.
            backView = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
            backView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

            llAlipayView = finder.findRequiredView(source, R.id.ll_alipay, "method 'onClick'");
            llAlipayView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

            tvWithdrawAllView = finder.findRequiredView(source, R.id.tv_withdraw_all, "method 'onClick'");
            tvWithdrawAllView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            // A second call to unbind fails here.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            T target = this.target;

            target.tvTitle = null;
            target.tvName = null;
            target.tvAlipayAccount = null;
            target.tvOperate = null;
            target.tvUnit = null;
            target.edtAmount = null;
            target.tvBalance = null;
            target.btnApply = null;

            // Listeners are removed before the references are dropped, so these views no longer
            // call into the activity.
            btnApplyView.setOnClickListener(null);
            btnApplyView = null;
            backView.setOnClickListener(null);
            backView = null;
            llAlipayView.setOnClickListener(null);
            llAlipayView = null;
            tvWithdrawAllView.setOnClickListener(null);
            tvWithdrawAllView = null;

            this.target = null;
        }
    }
}

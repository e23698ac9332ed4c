/*
 * Wires RightTradeGroupActivity's title, number text and QR image view into the activity's public
 * fields. It also attaches debouncing click listeners on back_button and ll_call_number that both
 * call target.onClick. The binding keeps those two views so that unbind can detach their listeners
 * and clear the fields, and a second unbind throws.
 */
package com.valviro.ljh.vipright.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;

public class RightTradeGroupActivity$$ViewBinder<T extends RightTradeGroupActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new RightTradeGroupBinding<>(target, finder, source);
    }

    public static class RightTradeGroupBinding<T extends RightTradeGroupActivity> implements Unbinder {
        public T target;

        public View view2131296733;
        public View view2131296865;

        public RightTradeGroupBinding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
            target.tvNumber = finder.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
            // sdvQr gets no click binding here. Its long-press listener is set by the activity in
            // initView.
            target.sdvQr = finder.findRequiredViewAsType(source, R.id.sdv_qr, "field 'sdvQr'", SimpleDraweeView.class);
            view = finder.findRequiredView(source, R.id.back_button, "method 'onClick'");
            view2131296733 = view;
            // Both listeners call the same onClick, which tells the two views apart by their id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.ll_call_number, "method 'onClick'");
            view2131296865 = view;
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
            // Throwing on a cleared target stops a repeated unbind from calling setOnClickListener
            // on views that were already nulled.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tvTitle = null;
            target.tvNumber = null;
            target.sdvQr = null;

            // The listeners are detached through the kept view fields, because the activity has no
            // fields for these two clickable views.
            view2131296733.setOnClickListener(null);
            view2131296733 = null;
            view2131296865.setOnClickListener(null);
            view2131296865 = null;


            this.target = null;
        }
    }
}

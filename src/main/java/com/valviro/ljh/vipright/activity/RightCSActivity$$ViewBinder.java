/*
 * Binds an activity's views and click handlers through a Finder. bind returns a binding whose
 * constructor looks up the title, number and QR views by id into the target's fields, and attaches
 * debounced click listeners to the back and call-number views. Both listeners forward to the
 * target's single onClick. unbind reverses this by nulling the fields and listeners, and a second
 * unbind throws because the target reference is cleared on the first call.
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

public class RightCSActivity$$ViewBinder<T extends RightCSActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object obj) {
        // source is the root the Finder searches, so every lookup below runs against whatever view
        // or activity the caller passed in.
        return new RightCSBinding<>(target, finder, obj);
    }

    public static class RightCSBinding<T extends RightCSActivity> implements Unbinder {
        public View backView;
        public T target;
        public View callNumberView;

        public RightCSBinding(final T target, Finder finder, Object source) {
            this.target = target;
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
            target.tvNumber = finder.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
            target.sdvQr = finder.findRequiredViewAsType(source, R.id.sdv_qr, "field 'sdvQr'", SimpleDraweeView.class);
            // The description string is used only in the error a required lookup raises when the
            // id is absent from source.
            View findRequiredView = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
            this.backView = findRequiredView;
            // A debouncing listener drops extra taps until it re-enables itself, so a rapid double
            // tap reaches onClick once.
            findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            View findRequiredView2 = finder.findRequiredView(source, R.id.ll_call_number, "method 'onClick'");
            this.callNumberView = findRequiredView2;
            findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            // target doubles as the bound flag: non-null means the bindings are live, and null
            // means unbind already ran.
            T t = this.target;
            if (t != null) {
                t.tvTitle = null;
                t.tvNumber = null;
                t.sdvQr = null;
                // Listeners are removed before the references are dropped, so the views stop
                // holding the anonymous classes that capture target.
                this.backView.setOnClickListener(null);
                this.backView = null;
                this.callNumberView.setOnClickListener(null);
                this.callNumberView = null;
                this.target = null;
                return;
            }
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}

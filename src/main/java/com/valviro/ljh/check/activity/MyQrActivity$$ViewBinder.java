/*
 * Wires MyQrActivity's views and click handling when bind is called, and undoes that wiring on
 * unbind. bind passes all the work to QrActivityUnbinder, whose constructor writes the title text
 * view and the QR image view into the activity's fields. It also routes clicks on the back, save
 * and share views to the activity's single onClick. The unbinder keeps the three clickable views
 * so that unbind can detach their listeners later, and unbind may run only once per bind.
 */
package com.valviro.ljh.check.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;

public class MyQrActivity$$ViewBinder<T extends MyQrActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new QrActivityUnbinder<>(target, finder, source);
    }

    /**
     * Holds the bound target and the clickable views; a null target marks the bindings as already
     * cleared.
     */
    public static class QrActivityUnbinder<T extends MyQrActivity> implements Unbinder {
        public T target;
        public View backView;
        public View saveView;
        public View shareView;

        public QrActivityUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.iv_title, "field 'tvTitle'", TextView.class);
            target.sdvQr = finder.findRequiredViewAsType(source, R.id.sdv_qr, "field 'sdvQr'", SimpleDraweeView.class);
            // ButterKnife puts this description string in its error when a required view is
            // missing from the layout.
            backView = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
            // DebouncingOnClickListener lets one click through and ignores further clicks until
            // the next frame, so a fast double tap calls onClick once.
            backView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            saveView = finder.findRequiredView(source, R.id.btn_save, "method 'onClick'");
            saveView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            shareView = finder.findRequiredView(source, R.id.btn_share, "method 'onClick'");
            shareView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind fails here rather than clearing views that are already null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tvTitle = null;
            target.sdvQr = null;

            // Removing the listeners drops the anonymous classes' hold on target, so the views no
            // longer reach the activity.
            backView.setOnClickListener(null);
            backView = null;
            saveView.setOnClickListener(null);
            saveView = null;
            shareView.setOnClickListener(null);
            shareView = null;

            this.target = null;
        }
    }
}

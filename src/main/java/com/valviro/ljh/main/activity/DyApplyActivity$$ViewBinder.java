/*
 * Binds the activity's views and routes their clicks to it. bind returns a Binding whose
 * constructor looks up each required view in the source, assigns it to the activity's public
 * fields and gives three views debouncing click listeners that call the activity's onClick. The
 * Binding keeps its own references to those three clickable views so that unbind can detach their
 * listeners, null the activity's fields and then drop its target.
 */
package com.valviro.ljh.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;

public class DyApplyActivity$$ViewBinder<T extends com.valviro.ljh.main.activity.DyApplyActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Each call creates a new Binding, so one bind call matches one unbind.
        return new Binding<>(target, finder, source);
    }

    public static class Binding<T extends com.valviro.ljh.main.activity.DyApplyActivity> implements Unbinder {
        /**
         * Set in the constructor and nulled at the end of unbind; unbind uses it to tell whether
         * the bindings were already cleared.
         */
        public T target;
        /**
         * These hold the clickable views only so unbind can remove their listeners; the activity
         * never reads them.
         */
        public View applyView;
        public View regionView;
        public View backView;

        public Binding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // The description string is used only for the error raised when the view is missing
            // from the source.
            target.tvTitle = finder.findRequiredViewAsType(source, 2131297508, "field 'tvTitle'", TextView.class);
            view = finder.findRequiredView(source, R.id.tv_region, "field 'tvRegion' and method 'onClick'");
            target.tvRegion = finder.castView(view, R.id.tv_region, "field 'tvRegion'");
            regionView = view;
            // The debouncing listener ignores clicks that arrive in quick succession, so a double
            // tap reaches onClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.edtMobile = finder.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", EditText.class);
            view = finder.findRequiredView(source, R.id.sdv_apply, "field 'sdvApply' and method 'onClick'");
            target.sdvApply = finder.castView(view, R.id.sdv_apply, "field 'sdvApply'");
            applyView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            // This view only gets a click listener, so nothing is assigned on the target for it.
            view = finder.findRequiredView(source, 2131296733, "method 'onClick'");
            backView = view;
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
            // Because target is nulled at the end, a second unbind call reaches this check and
            // throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tvTitle = null;
            target.tvRegion = null;
            target.edtMobile = null;
            target.sdvApply = null;

            regionView.setOnClickListener(null);
            regionView = null;
            applyView.setOnClickListener(null);
            applyView = null;
            backView.setOnClickListener(null);
            backView = null;

            this.target = null;
        }
    }
}

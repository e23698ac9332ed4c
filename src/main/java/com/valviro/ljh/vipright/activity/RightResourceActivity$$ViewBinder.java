/*
 * Wires RightResourceActivity's views and clicks. bind hands the target, finder and source to
 * RightResourceBinding, whose constructor looks up each required view and stores it in the
 * activity's public fields. It also attaches debouncing click listeners that route both btn_click
 * and back_button to target.onClick. The binding keeps the two clicked views so that unbind can
 * detach their listeners and clear the activity fields, and unbind may run only once per binding.
 */
package com.valviro.ljh.vipright.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;

public class RightResourceActivity$$ViewBinder<T extends RightResourceActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new RightResourceBinding<>(target, finder, source);
    }

    public static class RightResourceBinding<T extends RightResourceActivity> implements Unbinder {
        public T target;

        public View view2131296407;

        public View view2131296733;

        /**
         * Each findRequired call fails when its view is missing. btn_click is fetched once as a
         * plain View, so the same instance receives both the typed btnClick field and the
         * listener.
         */
        public RightResourceBinding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
            target.edtQq = finder.findRequiredViewAsType(source, R.id.edt_qq, "field 'edtQq'", EditText.class);
            target.edtMobile = finder.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", EditText.class);
            view = finder.findRequiredView(source, R.id.btn_click, "field 'btnClick' and method 'onClick'");
            target.btnClick = (Button) finder.castView(view, R.id.btn_click, "field 'btnClick'");
            view2131296407 = view;
            // DebouncingOnClickListener drops taps that arrive while an earlier tap is still being
            // debounced, so a quick double tap reaches onClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.back_button, "method 'onClick'");
            view2131296733 = view;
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
            // A second unbind finds target already null and throws, instead of touching views that
            // were cleared before.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tvTitle = null;
            target.edtQq = null;
            target.edtMobile = null;
            target.btnClick = null;

            // Listeners are removed through the kept view fields rather than the activity fields,
            // because those were just nulled and back_button has no activity field at all.
            view2131296407.setOnClickListener(null);
            view2131296407 = null;
            view2131296733.setOnClickListener(null);
            view2131296733 = null;


            this.target = null;
        }
    }
}

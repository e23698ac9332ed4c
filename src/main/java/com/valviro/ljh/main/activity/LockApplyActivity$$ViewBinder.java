/*
 * Binds the apply screen's views to the activity's fields and sends taps on the region text, the
 * apply image and a third view to the activity's onClick, each through a debouncing listener. bind
 * only creates an ActivityUnbinder, whose constructor does every lookup at once. The unbinder
 * keeps the three clickable views so that unbind can remove their listeners. unbind then clears
 * the activity's fields and its own target, so it can run only once: a second call throws.
 */
package com.valviro.ljh.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;

public class LockApplyActivity$$ViewBinder<T extends LockApplyActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ActivityUnbinder<>(target, finder, source);
    }

    public static class ActivityUnbinder<T extends LockApplyActivity> implements Unbinder {
        public T target;
        public View regionView;
        public View applyView;
        public View backView;

        /**
         * The required lookups throw when the view is missing from the source, so each of these
         * ids must exist in the layout the activity has already set.
         */
        public ActivityUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.tvTitle = finder.findRequiredViewAsType(source, 2131297508, "field 'tvTitle'", TextView.class);
            View view = finder.findRequiredView(source, R.id.tv_region, "field 'tvRegion' and method 'onClick'");
            target.tvRegion = (TextView)finder.castView(view, R.id.tv_region, "field 'tvRegion'");
            this.regionView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.edtMobile = finder.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", EditText.class);
            view = finder.findRequiredView(source, R.id.sdv_apply, "field 'sdvApply' and method 'onClick'");
            target.sdvApply = (SimpleDraweeView)finder.castView(view, R.id.sdv_apply, "field 'sdvApply'");
            this.applyView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // This view gets a listener but no field, so the activity holds no reference to it and
            // onClick tells it apart only by its id.
            view = finder.findRequiredView(source, 2131296733, "method 'onClick'");
            this.backView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target is nulled at the end of the first unbind, so this branch catches any repeated
            // call.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.tvTitle = null;
                target.tvRegion = null;
                target.edtMobile = null;
                target.sdvApply = null;
                // Listeners are removed before the references are dropped because each anonymous
                // listener captures target, and a view that outlives the activity would otherwise
                // still reach it.
                this.regionView.setOnClickListener(null);
                this.regionView = null;
                this.applyView.setOnClickListener(null);
                this.applyView = null;
                this.backView.setOnClickListener(null);
                this.backView = null;
                this.target = null;
            }
        }
    }
}

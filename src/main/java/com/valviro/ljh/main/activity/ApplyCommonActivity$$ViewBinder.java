/*
 * Binds the views of an ApplyCommonActivity to its public fields through a ButterKnife Finder and
 * sends clicks on three views to the activity's onClick. bind only creates a ViewUnbinder. The
 * unbinder's constructor does every lookup and sets every listener at once. It keeps the target
 * and the three clickable views so that unbind can later clear both the fields and the listeners.
 * unbind works once; a second call throws because target is already null by then.
 */
package com.valviro.ljh.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.view.SubsamplingScaleImageView;

public class ApplyCommonActivity$$ViewBinder<T extends ApplyCommonActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The returned unbinder is the only handle for releasing these bindings, since bind itself
        // keeps no state.
        return new ApplyCommonActivity$$ViewBinder.ViewUnbinder<>(target, finder, source);
    }

    public static class ViewUnbinder<T extends ApplyCommonActivity> implements Unbinder {
        public T target;
        /**
         * view2131297456, view2131297133 and view2131296733 hold the region text, the apply image
         * and the click-only view, so that unbind can remove their listeners.
         */
        public View view2131297456;
        public View view2131297133;
        public View view2131296733;

        public ViewUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // findRequiredViewAsType fails with the quoted description when the view is missing or
            // has another type, so the layout must contain every view looked up here.
            target.tvTitle = finder.findRequiredViewAsType(source, 2131297508, "field 'tvTitle'", TextView.class);
            View view = finder.findRequiredView(source, R.id.tv_region, "field 'tvRegion' and method 'onClick'");
            target.tvRegion = (TextView) finder.castView(view, R.id.tv_region, "field 'tvRegion'");
            this.view2131297456 = view;
            // The debouncing listener filters rapid repeat clicks before forwarding a click to the
            // activity's onClick.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // The listener calls through the captured constructor parameter, not the
                    // field, so nulling this.target in unbind does not stop it; only removing the
                    // listener does.
                    target.onClick(v);
                }
            });
            target.edtMobile = finder.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", EditText.class);
            view = finder.findRequiredView(source, R.id.sdv_apply, "field 'sdvApply' and method 'onClick'");
            target.sdvApply = (SimpleDraweeView) finder.castView(view, R.id.sdv_apply, "field 'sdvApply'");
            this.view2131297133 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.llRoot = finder.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
            target.llInput = finder.findRequiredViewAsType(source, R.id.ll_input, "field 'llInput'", LinearLayout.class);
            target.sdvTop = finder.findRequiredViewAsType(source, R.id.sdv_top, "field 'sdvTop'", SubsamplingScaleImageView.class);
            target.sdvBottom = finder.findRequiredViewAsType(source, R.id.sdv_bottom, "field 'sdvBottom'", SubsamplingScaleImageView.class);
            target.rlArea = finder.findRequiredViewAsType(source, R.id.rl_area, "field 'rlArea'", RelativeLayout.class);
            // This view only takes clicks and is not assigned to any activity field, so
            // view2131296733 is its only reference.
            view = finder.findRequiredView(source, 2131296733, "method 'onClick'");
            this.view2131296733 = view;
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
            // A null target marks an unbinder that has already been cleared, which makes a second
            // unbind call fail fast.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.tvTitle = null;
            target.tvRegion = null;
            target.edtMobile = null;
            target.sdvApply = null;
            target.llRoot = null;
            target.llInput = null;
            target.sdvTop = null;
            target.sdvBottom = null;
            target.rlArea = null;
            // Removing each listener before dropping the view reference stops these views from
            // keeping the activity reachable through their click handlers.
            this.view2131297456.setOnClickListener(null);
            this.view2131297456 = null;
            this.view2131297133.setOnClickListener(null);
            this.view2131297133 = null;
            this.view2131296733.setOnClickListener(null);
            this.view2131296733 = null;
            this.target = null;
        }
    }
}

/*
 * Wires the edit-profile views to the fields of an UpdateInfoActivity and sends four clicks to its
 * onViewClicked method. bind returns a ViewUnbinder. Its constructor looks up each view by
 * resource id in source through the Finder, stores the views on the target and attaches the click
 * listeners. unbind reverses all of this. Every lookup is required, so a layout lacking one of
 * these ids fails at bind time instead of leaving a null field.
 */
package com.valviro.ljh.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.view.FlowLayout;

public class UpdateInfoActivity$$ViewBinder<T extends UpdateInfoActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Each call creates a new unbinder; the caller must keep it and call unbind once when the
        // views go away.
        return new ViewUnbinder<>(target, finder, source);
    }

    public static class ViewUnbinder<T extends UpdateInfoActivity> implements Unbinder {
        /**
         * Set to null by unbind, which checks it so that a second call is refused.
         */
        public T target;

        /**
         * These views are held here and not only on the target because the back and head views
         * have no target field, yet their listeners still need removing in unbind.
         */
        public View viewSubmit;
        public View viewAdd;
        public View viewBack;
        public View viewHead;

        public ViewUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
            target.sdvHead = finder.findRequiredViewAsType(source, R.id.sdv_head, "field 'sdvHead'", SimpleDraweeView.class);
            target.tvMobile = finder.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
            target.edtWechat = finder.findRequiredViewAsType(source, R.id.edt_wechat, "field 'edtWechat'", EditText.class);
            target.edtCompany = finder.findRequiredViewAsType(source, R.id.edt_company, "field 'edtCompany'", EditText.class);
            target.edtAddress = finder.findRequiredViewAsType(source, R.id.edt_address, "field 'edtAddress'", EditText.class);
            target.flImg = finder.findRequiredViewAsType(source, R.id.fl_img, "field 'flImg'", FlowLayout.class);
            // The description string only feeds the error raised when the id is missing; the same
            // view then gets both the field assignment and a listener.
            view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
            target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
            viewSubmit = view;
            // The debouncing listener drops a click that follows too closely on an earlier one, so
            // a quick double tap does not run onViewClicked twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
            target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
            viewAdd = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            // Back and head are only clickable here; the target keeps no field for them.
            view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
            viewBack = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.ll_head, "method 'onViewClicked'");
            viewHead = view;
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
            // A second unbind throws here, because the first one nulled target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tvTitle = null;
            target.sdvHead = null;
            target.tvMobile = null;
            target.edtWechat = null;
            target.edtCompany = null;
            target.edtAddress = null;
            target.flImg = null;
            target.btnSubmit = null;
            target.ivAdd = null;

            // Listeners are detached as well as references dropped, because each anonymous
            // listener holds the target.
            viewSubmit.setOnClickListener(null);
            viewSubmit = null;
            viewAdd.setOnClickListener(null);
            viewAdd = null;
            viewBack.setOnClickListener(null);
            viewBack = null;
            viewHead.setOnClickListener(null);
            viewHead = null;

            this.target = null;
        }
    }
}

/*
 * Connects RecommendActivity's layout to its fields and its click handler. bind returns a
 * RecommendUnbinder whose constructor looks up fifteen views by id and stores them in the
 * activity. It gives six of those views debounced click listeners that all call onViewClicked with
 * the clicked view. The unbinder keeps its own references to those six views, so unbind can remove
 * their listeners after clearing every activity field and the target. A second unbind call throws.
 */
package com.valviro.ljh.vipright.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;

public class RecommendActivity$$ViewBinder<T extends RecommendActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Returns the unbinder; all the lookups and listener wiring happen in its constructor, so
        // binding is complete once this returns.
        return new RecommendUnbinder<>(target, finder, source);
    }

    public static class RecommendUnbinder<T extends RecommendActivity> implements Unbinder {
        public T target;

        /**
         * Each clickable view is also kept here, not only in the activity, so unbind can still
         * reach it to remove its listener after the activity fields have been set to null.
         */
        public View backView;
        public View countView;
        public View dayView;
        public View amountView;
        public View shareImgView;
        public View createImgView;

        public RecommendUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredViewAsType throws if the id is not found in source or the view has a
            // different type; the quoted text names the field in that error message.
            target.ivQr = finder.findRequiredViewAsType(source, R.id.iv_qr, "field 'ivQr'", ImageView.class);
            target.rlInvite = finder.findRequiredViewAsType(source, R.id.rl_invite, "field 'rlInvite'", RelativeLayout.class);
            // Clickable views are looked up once with findRequiredView, then cast for the activity
            // field and reused for the listener, so the field and the listener refer to the same
            // view.
            view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
            target.ivBack = finder.castView(view,R.id.iv_back,"field 'ivBack'");
            backView = view;
            // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so
            // a fast double tap runs onViewClicked once. Every listener passes the clicked view,
            // and the activity switches on its id.
            backView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            // Views without a click handler are only stored in activity fields and need no
            // unbinder reference.
            target.rlTitle = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
            target.tvCount = finder.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
            view = finder.findRequiredView(source, R.id.ll_count, "field 'llCount' and method 'onViewClicked'");
            target.llCount = finder.castView(view,R.id.ll_count,"field 'llCount'");
            countView = view;
            countView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            target.tvDay = finder.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
            view = finder.findRequiredView(source, R.id.ll_day, "field 'llDay' and method 'onViewClicked'");
            target.llDay = finder.castView(view, R.id.ll_day, "field 'llDay'");
            dayView = view;
            dayView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            target.tvAmount = finder.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
            view = finder.findRequiredView(source, R.id.ll_amount, "field 'llAmount' and method 'onViewClicked'");
            target.llAmount = finder.castView(view, R.id.ll_amount, "field 'llAmount'");
            amountView = view;
            amountView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_share_img, "field 'btnShareImg' and method 'onViewClicked'");
            target.btnShareImg = finder.castView(view, R.id.btn_share_img, "field 'btnShareImg'");
            shareImgView = view;
            shareImgView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_create_img, "field 'btnCreateImg' and method 'onViewClicked'");
            target.btnCreateImg = finder.castView(view,R.id.btn_create_img,"field 'btnCreateImg'");
            createImgView = view;
            createImgView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            target.tvRule = finder.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
            target.llRule = finder.findRequiredViewAsType(source, R.id.ll_rule, "field 'llRule'", LinearLayout.class);
            target.tvRecommend = finder.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
        }

        @Override
        public void unbind() {
            T myTarget = target;

            // Because target is set to null at the end of a successful unbind, calling unbind a
            // second time throws here instead of failing on a null field.
            if (myTarget == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            myTarget.ivQr = null;
            myTarget.rlInvite = null;
            myTarget.ivBack = null;
            myTarget.rlTitle = null;
            myTarget.tvCount = null;
            myTarget.llCount = null;
            myTarget.tvDay = null;
            myTarget.llDay = null;
            myTarget.tvAmount = null;
            myTarget.llAmount = null;
            myTarget.btnShareImg = null;
            myTarget.btnCreateImg = null;
            myTarget.tvRule = null;
            myTarget.llRule = null;
            myTarget.tvRecommend = null;

            // Listeners are removed through the unbinder's own view references because the
            // activity fields were already cleared above. This leaves no view holding an anonymous
            // listener that still refers to target.
            backView.setOnClickListener(null);
            backView = null;
            countView.setOnClickListener(null);
            countView = null;
            dayView.setOnClickListener(null);
            dayView = null;
            amountView.setOnClickListener(null);
            amountView = null;
            shareImgView.setOnClickListener(null);
            shareImgView = null;
            createImgView.setOnClickListener(null);
            createImgView = null;

            target = null;
        }
    }
}

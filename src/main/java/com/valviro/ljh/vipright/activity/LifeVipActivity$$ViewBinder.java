/*
 * Connects a LifeVipActivity to the views of its layout. bind creates a LifeVipActivityBinding,
 * and its constructor finds each view by id, stores it in the matching public field of the
 * activity, and gives five views click listeners that forward to the activity's onClick. The
 * binding keeps the target and those five clicked views. unbind uses them to null the activity's
 * fields and remove the listeners. unbind can run only once per binding.
 */
package com.valviro.ljh.vipright.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;
import com.valviro.ljh.view.SubsamplingScaleImageView;

/**
 * Each call creates a new binding, so every bind gets its own Unbinder with its own references.
 */
public class LifeVipActivity$$ViewBinder<T extends LifeVipActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new LifeVipActivityBinding<>(target, finder, source);
    }

    /**
     * Keeps only what unbind needs: the target and the views that got listeners. The other views
     * are reached again through the target's fields.
     */
    public static class LifeVipActivityBinding<T extends LifeVipActivity> implements Unbinder {
        public T target;

        /**
         * Kept so unbind can remove this view's listener. The other four view fields do the same
         * for their views.
         */
        public View viewSdvApply;

        public View viewIvBack;

        public View viewLlAddress;

        public View viewLlWechat;

        public View viewLlAlipay;

        /**
         * Each findRequired call throws if its id is not in source. A layout missing any of these
         * ids fails here instead of leaving a null field.
         */
        public LifeVipActivityBinding(T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // The string argument is the text used in the error message for a missing view. The
            // class argument is the type the found view is cast to.
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
            target.sdvTop = finder.findRequiredViewAsType(source, R.id.sdv_top, "field 'sdvTop'", SubsamplingScaleImageView.class);
            target.tvEndTime = finder.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
            target.tvDay = finder.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
            target.tvHour = finder.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
            target.tvMinute = finder.findRequiredViewAsType(source, R.id.tv_minute, "field 'tvMinute'", TextView.class);
            target.tvSecond = finder.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
            target.sdvMiddle = finder.findRequiredViewAsType(source, R.id.sdv_middle, "field 'sdvMiddle'", SubsamplingScaleImageView.class);
            target.tvMobile = finder.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
            target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
            target.llAddressInfo = finder.findRequiredViewAsType(source, R.id.ll_address_info, "field 'llAddressInfo'", LinearLayout.class);
            target.tvSelectAddress = finder.findRequiredViewAsType(source, R.id.tv_select_address, "field 'tvSelectAddress'", TextView.class);
            target.ivWechat = finder.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
            target.ivAlipay = finder.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
            // sdv_apply is both a field and a click target, so one lookup serves both uses: a
            // plain View first, then cast for the field.
            view = finder.findRequiredView(source, R.id.sdv_apply, "field 'sdvApply' and method 'onClick'");
            target.sdvApply = (SimpleDraweeView) finder.castView(view, R.id.sdv_apply, "field 'sdvApply'");
            // Stored separately so unbind can still reach this view after the activity's sdvApply
            // field has been nulled.
            viewSdvApply = view;
            // Every listener passes the clicked view on to onClick, which tells the five targets
            // apart by view id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            target.llInput = finder.findRequiredViewAsType(source, R.id.ll_input, "field 'llInput'", LinearLayout.class);
            target.sdvBottom = finder.findRequiredViewAsType(source, R.id.sdv_bottom, "field 'sdvBottom'", SubsamplingScaleImageView.class);
            target.llRoot = finder.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
            // iv_back has no field in the activity, so only its listener is bound. The same holds
            // for the three rows below.
            view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
            viewIvBack = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            view = finder.findRequiredView(source, R.id.ll_address, "method 'onClick'");
            viewLlAddress = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            view = finder.findRequiredView(source, R.id.ll_wechat, "method 'onClick'");
            viewLlWechat = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            view = finder.findRequiredView(source, R.id.ll_alipay, "method 'onClick'");
            viewLlAlipay = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means this binding was already unbound, so a second call throws
            // instead of running again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tvTitle = null;
            target.sdvTop = null;
            target.tvEndTime = null;
            target.tvDay = null;
            target.tvHour = null;
            target.tvMinute = null;
            target.tvSecond = null;
            target.sdvMiddle = null;
            target.tvMobile = null;
            target.tvAddress = null;
            target.llAddressInfo = null;
            target.tvSelectAddress = null;
            target.ivWechat = null;
            target.ivAlipay = null;
            target.sdvApply = null;
            target.llInput = null;
            target.sdvBottom = null;
            target.llRoot = null;

            // Each anonymous listener holds target. Removing the listeners stops the views from
            // keeping the activity reachable.
            viewSdvApply.setOnClickListener(null);
            viewSdvApply = null;
            viewIvBack.setOnClickListener(null);
            viewIvBack = null;
            viewLlAddress.setOnClickListener(null);
            viewLlAddress = null;
            viewLlWechat.setOnClickListener(null);
            viewLlWechat = null;
            viewLlAlipay.setOnClickListener(null);
            viewLlAlipay = null;

            // Clearing target last is what makes the check at the top of unbind reject a second
            // call.
            this.target = null;
        }
    }
}

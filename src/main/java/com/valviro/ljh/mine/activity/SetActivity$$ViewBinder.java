/*
 * Connects SetActivity's layout to the activity. bind passes the finder, target and source to
 * SetActivityBinding. Its constructor looks up four labels into the target's public fields and
 * wires eleven clickable views to the target's single onViewClicked handler. The binding keeps its
 * own references to those clickable views so that unbind can detach their listeners later. unbind
 * must follow a completed bind and may run only once; afterwards the target's label fields and the
 * binding's view fields are all null.
 */
package com.valviro.ljh.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;

public class SetActivity$$ViewBinder<T extends SetActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // A new binding is built on each call, and the returned Unbinder is the only handle for
        // undoing it.
        return new SetActivityBinding<>(target, finder, source);
    }

    public static class SetActivityBinding<T extends SetActivity>
            implements Unbinder {
        /**
         * Holds the activity so unbind can reach it. It is set to null at the end of unbind, and
         * that null is what marks the binding as cleared.
         */
        public T target;

        /**
         * These views are click targets only. The activity has no fields for them, so the binding
         * keeps them in order to remove their listeners in unbind.
         */
        public View backView;
        public View llCache;
        public View llProtocol;
        public View llPrivacyPolicies;
        public View llPersonInfoList;
        public View llThirdInfoList;
        public View llAboutUs;
        public View llCheckUpdate;
        public View btnLogout;
        public View btnLogoff;
        public View llNo;

        public SetActivityBinding(final T target, Finder finder, Object source) {
            this.target = target;

            // These are required lookups: if an id is absent from source, the finder fails with an
            // error naming the quoted field, so the layout must contain all four ids. Each view is
            // cast to TextView.
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
            target.tvCache = finder.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
            target.tvVersion = finder.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
            target.tvNo = finder.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);

            // Every clickable view funnels into the same onViewClicked, which tells them apart by
            // view id.
            backView = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
            // DebouncingOnClickListener drops a click that arrives before it has re-enabled itself
            // after the previous one, so a quick double tap triggers the handler once.
            backView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });

            llCache = finder.findRequiredView(source, R.id.ll_cache, "method 'onViewClicked'");
            llCache.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });

            llProtocol = finder.findRequiredView(source, R.id.ll_protocol, "method 'onViewClicked'");
            llProtocol.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });

            llPrivacyPolicies = finder.findRequiredView(source, R.id.ll_privacy_policies, "method 'onViewClicked'");
            llPrivacyPolicies.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });

            llPersonInfoList = finder.findRequiredView(source, R.id.ll_person_info_list, "method 'onViewClicked'");
            llPersonInfoList.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });

            llThirdInfoList = finder.findRequiredView(source, R.id.ll_third_info_list, "method 'onViewClicked'");
            llThirdInfoList.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });

            llAboutUs = finder.findRequiredView(source, R.id.ll_about_us, "method 'onViewClicked'");
            llAboutUs.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });

            llCheckUpdate = finder.findRequiredView(source, R.id.ll_check_update, "method 'onViewClicked'");
            llCheckUpdate.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });

            btnLogout = finder.findRequiredView(source, R.id.btn_logout, "method 'onViewClicked'");
            btnLogout.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });

            btnLogoff = finder.findRequiredView(source, R.id.btn_logoff, "method 'onViewClicked'");
            btnLogoff.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });

            llNo = finder.findRequiredView(source, R.id.ll_no, "method 'onViewClicked'");
            llNo.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }

        @Override
        public void unbind() {
            // A second call to unbind fails here instead of dereferencing the view fields, which
            // are already null.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            T target = this.target;

            // Nulling the activity's fields means the views can no longer be reached through the
            // activity after unbinding.
            target.tvTitle = null;
            target.tvCache = null;
            target.tvVersion = null;
            target.tvNo = null;

            // Each listener is removed before its reference is dropped, so a late click cannot
            // reach the activity.
            backView.setOnClickListener(null);
            backView = null;
            llCache.setOnClickListener(null);
            llCache = null;
            llProtocol.setOnClickListener(null);
            llProtocol = null;
            llPrivacyPolicies.setOnClickListener(null);
            llPrivacyPolicies = null;
            llPersonInfoList.setOnClickListener(null);
            llPersonInfoList = null;
            llThirdInfoList.setOnClickListener(null);
            llThirdInfoList = null;
            llAboutUs.setOnClickListener(null);
            llAboutUs = null;
            llCheckUpdate.setOnClickListener(null);
            llCheckUpdate = null;
            btnLogout.setOnClickListener(null);
            btnLogout = null;
            btnLogoff.setOnClickListener(null);
            btnLogoff = null;
            llNo.setOnClickListener(null);
            llNo = null;

            // This is cleared last because the guard at the top of unbind depends on it.
            this.target = null;
        }
    }
}

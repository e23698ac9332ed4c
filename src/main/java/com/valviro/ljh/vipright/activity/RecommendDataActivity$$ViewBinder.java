/*
 * Binds RecommendDataActivity's five views into its fields and gives the back button a debounced
 * listener that calls the no-argument onViewClicked. The unbinder keeps the back view so unbind
 * can remove that listener, and unbind throws if the bindings were already cleared.
 */
package com.valviro.ljh.vipright.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class RecommendDataActivity$$ViewBinder<T extends RecommendDataActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All binding happens in the unbinder's constructor, so the returned object already holds
        // the wired views.
        return new RecommendDataUnbinder<>(target,finder,source);
    }

    public static class RecommendDataUnbinder<T extends RecommendDataActivity> implements Unbinder {

        public T target;
        /**
         * The back button has no activity field; this reference is the only one the unbinder
         * keeps, so unbind can clear its listener.
         */
        public View backView;

        public RecommendDataUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
            target.tvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
            target.srvData = finder.findRequiredViewAsType(source, R.id.srv_data, "field 'srvData'", SuperRecyclerView.class);
            target.llData = finder.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
            target.llNoData = finder.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
            // The error text names only the method because the back view is looked up for its
            // click handler, not for a field.
            view = finder.findRequiredView(source,R.id.iv_back,"method 'onViewClicked'");
            backView = view;
            backView.setOnClickListener(new DebouncingOnClickListener(){
                @Override
                public void doClick(View v) {
                    target.onViewClicked();
                }
            });
        }

        @Override
        public void unbind() {
            T t = target;
            // target is set to null at the end of unbind, so a second call throws here.
            if(t == null){
                throw new IllegalStateException("Bindings already cleared.");
            }
            t.tvTitle = null;
            t.tvTips = null;
            t.srvData = null;
            t.llData = null;
            t.llNoData = null;
            // Removing the listener drops the anonymous listener's reference to target before the
            // target itself is released.
            backView.setOnClickListener(null);
            backView = null;
            target = null;
        }
    }
}

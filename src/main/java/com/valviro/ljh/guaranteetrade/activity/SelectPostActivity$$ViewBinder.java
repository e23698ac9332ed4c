/*
 * Binds the post-company selection screen's views into the activity's public fields and sends
 * clicks on three of those views to the activity's single onViewClicked handler. bind hands the
 * work to a SelectPostActivityBinder, whose constructor looks up each view by id in the source and
 * assigns it to the target. It then attaches debouncing click listeners, which ignore rapid repeat
 * clicks. unbind reverses this by nulling the target's fields and removing the listeners, and it
 * may run only once per binder.
 */
package com.valviro.ljh.guaranteetrade.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;
import com.valviro.ljh.view.ClearableEditTextWithIcon;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class SelectPostActivity$$ViewBinder<T extends com.valviro.ljh.guaranteetrade.activity.SelectPostActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The returned binder is the caller's handle for undoing the bindings later through
        // unbind.
        return new SelectPostActivityBinder<>(target, finder, source);
    }

    /**
     * Holds the target and the three clickable views, so unbind can detach their listeners without
     * looking them up again.
     */
    public static class SelectPostActivityBinder<T extends SelectPostActivity> implements Unbinder {
        public T target;
        public View emptyView;
        public View topBarLeftView;
        public View searchView;

        /**
         * Each findRequired call fails if the id is missing from the source, so the activity's
         * layout must contain all eight ids used here.
         */
        public SelectPostActivityBinder(final T target, Finder finder, Object source) {
            this.target = target;
            target.srvPost = finder.findRequiredViewAsType(source, R.id.srv_post, "field 'srvPost'", SuperRecyclerView.class);
            target.cdtKey = finder.findRequiredViewAsType(source, R.id.cdt_key, "field 'cdtKey'", ClearableEditTextWithIcon.class);
            target.tipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'tipPic'", ImageView.class);
            target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
            // The empty panel is both a field and a click source, so it is found as a plain View
            // first and then cast for the rlEmpty field.
            emptyView = finder.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty' and method 'onViewClicked'");
            target.rlEmpty = (RelativeLayout) finder.castView(emptyView, R.id.rl_empty, "field 'rlEmpty'");
            emptyView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });

            // The top-bar container and the search view get click listeners only and are not
            // stored on the target.
            topBarLeftView = finder.findRequiredView(source, R.id.layout_top_bar_left_container, "method 'onViewClicked'");
            topBarLeftView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });

            searchView = finder.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
            searchView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind call lands here, because the first call nulls this.target at the
            // end.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.srvPost = null;
            target.cdtKey = null;
            target.tipPic = null;
            target.tvTip = null;
            target.rlEmpty = null;

            // Listeners are cleared before the references are dropped, so the views no longer call
            // back into the activity after unbind.
            emptyView.setOnClickListener(null);
            emptyView = null;
            topBarLeftView.setOnClickListener(null);
            topBarLeftView = null;
            searchView.setOnClickListener(null);
            searchView = null;

            this.target = null;
        }
    }
}

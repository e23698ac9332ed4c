/*
 * Binds the fragment's five view fields from the inflated layout and wires a debounced click on
 * the empty layout to onViewClicked. Each bind call creates a new FragmentBinding. Its unbind
 * clears the same fields, removes the listener and drops the fragment, so it can run only once.
 */
package com.valviro.ljh.resource.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class PendingOrNotPassFragment$$ViewBinder<T extends PendingOrNotPassFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new FragmentBinding<T>(target, finder, source);
    }

    public static class FragmentBinding<T extends PendingOrNotPassFragment> implements Unbinder {
        public T fragment;
        public View emptyView;

        /**
         * Each required lookup throws, quoting the given description, when the id is absent, so a
         * layout that lacks any of these views fails here rather than later in the fragment.
         */
        public FragmentBinding(final T fragment, Finder finder, Object view) {
            this.fragment = fragment;

            fragment.srvMsg = finder.findRequiredViewAsType(view, R.id.srv_msg, "field 'srvMsg'", SuperRecyclerView.class);
            fragment.tipPic = finder.findRequiredViewAsType(view, R.id.tip_pic, "field 'tipPic'", ImageView.class);
            fragment.tvTip = finder.findRequiredViewAsType(view, R.id.tv_tip, "field 'tvTip'", TextView.class);

            View emptyView = finder.findRequiredView(view, R.id.rl_empty, "field 'rlEmpty' and method 'onViewClicked'");
            fragment.rlEmpty = (RelativeLayout) finder.castView(emptyView, R.id.rl_empty, "field 'rlEmpty'");
            // Kept so unbind can remove the click listener from this same view.
            this.emptyView = emptyView;
            // The debouncing listener collapses rapid repeated taps into a single onViewClicked
            // call, so a double tap starts one reload.
            emptyView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    fragment.onViewClicked();
                }
            });
            fragment.frLoading = finder.findRequiredViewAsType(view, R.id.fr_loading, "field 'frLoading'", FrameLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.fragment;
            // The fragment reference is nulled at the end of unbind, so a second call throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.srvMsg = null;
            target.tipPic = null;
            target.tvTip = null;
            target.rlEmpty = null;
            target.frLoading = null;


            this.emptyView.setOnClickListener(null);
            this.emptyView = null;

            this.fragment = null;
        }
    }
}

/*
 * Binds PassedFragment's views from a layout source and clears them again. bind creates a
 * FragmentUnbinder, whose constructor looks up each required view by id through the Finder and
 * assigns it to the fragment's field. It also routes clicks on the empty-state layout to
 * onViewClicked through a debouncing listener. unbind nulls those fields, removes the click
 * listener and drops the fragment reference, so it can succeed only once.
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

public class PassedFragment$$ViewBinder<T extends PassedFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new FragmentUnbinder<>(target, finder, source);
    }

    public static class FragmentUnbinder<T extends PassedFragment> implements Unbinder {
        public T fragment;

        /**
         * Kept here so unbind can remove the click listener after the fragment's rlEmpty field has
         * already been set to null.
         */
        public View rlEmptyView;

        public FragmentUnbinder(T fragment, Finder finder, Object source) {
            this.fragment = fragment;

            fragment.srvMsg = finder.findRequiredViewAsType(source, R.id.srv_msg, "field 'srvMsg'", SuperRecyclerView.class);
            fragment.tipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'tipPic'", ImageView.class);
            fragment.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
            // Looked up once as a plain View because it serves both as the rlEmpty field and as
            // the click target.
            View view = finder.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty' and method 'onViewClicked'");
            fragment.rlEmpty = (RelativeLayout) finder.castView(view, R.id.rl_empty, "field 'rlEmpty'");
            rlEmptyView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    fragment.onViewClicked();
                }
            });
            fragment.frLoading = finder.findRequiredViewAsType(source, R.id.fr_loading, "field 'frLoading'", FrameLayout.class);
        }

        @Override
        public void unbind() {
            T target = fragment;
            // A second unbind call fails here, because the first call sets fragment to null at its
            // end.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");


            target.srvMsg = null;
            target.tipPic = null;
            target.tvTip = null;
            target.rlEmpty = null;
            target.frLoading = null;

            rlEmptyView.setOnClickListener(null);
            rlEmptyView = null;

            fragment = null;
        }
    }
}

/*
 * Binds the off-shelf goods fragment's views from its root view into the fragment's public fields
 * and wires the empty panel's click to onViewClicked. bind creates an OffShelfGoodsFragmentBinder,
 * whose constructor does all the lookups. The fragment keeps that binder and calls unbind on it
 * when its view is destroyed, which nulls the fields and removes the listener.
 */
package com.valviro.ljh.guaranteetrade.fragment;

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

public class OffShelfGoodsFragment$$ViewBinder<T extends com.valviro.ljh.guaranteetrade.fragment.OffShelfGoodsFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The fragment stores this binder and calls unbind on it in onDestroyView.
        return new OffShelfGoodsFragmentBinder<>(target, finder, source);
    }

    public static class OffShelfGoodsFragmentBinder<T extends OffShelfGoodsFragment> implements Unbinder {
        public T target;
        /**
         * Only the empty panel has a click listener, so it is the only view the binder keeps for
         * unbind.
         */
        public View emptyView;

        public OffShelfGoodsFragmentBinder(final T target, Finder finder, Object source) {
            this.target = target;

            target.srvGoods = finder.findRequiredViewAsType(source, R.id.srv_goods, "field 'srvGoods'", SuperRecyclerView.class);
            target.tipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'tipPic'", ImageView.class);
            target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
            // The panel is found once as a View so the same reference can be cast for the field
            // and also receive the listener.
            emptyView = finder.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty' and method 'onViewClicked'");
            target.rlEmpty = (RelativeLayout) finder.castView(emptyView, R.id.rl_empty, "field 'rlEmpty'");
            // Debounced, so rapid taps on the panel do not fire several reloads at once.
            emptyView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked();
                }
            });

            target.frLoading = finder.findRequiredViewAsType(source, R.id.fr_loading, "field 'frLoading'", FrameLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind call lands here, because the first call nulls this.target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.srvGoods = null;
            target.tipPic = null;
            target.tvTip = null;
            target.rlEmpty = null;
            target.frLoading = null;

            // Removing the listener stops a detached panel from calling into the fragment.
            emptyView.setOnClickListener(null);
            emptyView = null;

            this.target = null;
        }
    }
}

/*
 * Binds the views of an OnSaleGoodsFragment layout to the fragment's fields and later clears them.
 * bind creates an InnerUnbinder whose constructor looks up each view by id in source, assigns it
 * to the target and attaches a debounced click listener that calls onViewClicked to the
 * empty-state layout. unbind then nulls those fields, removes that listener and drops the target,
 * so it can run only once per binding.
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

public class OnSaleGoodsFragment$$ViewBinder<T extends OnSaleGoodsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  public static class InnerUnbinder<T extends OnSaleGoodsFragment> implements Unbinder {
    public T target;

    public View rlEmptyView;

    /**
     * Every lookup uses the required variants, so the layout must contain all five ids or binding
     * fails with an exception.
     */
    public InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.srvGoods = finder.findRequiredViewAsType(source, R.id.srv_goods, "field 'srvGoods'", SuperRecyclerView.class);
      target.tipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'tipPic'", ImageView.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty' and method 'onViewClicked'");
      target.rlEmpty = (RelativeLayout) finder.castView(view, R.id.rl_empty, "field 'rlEmpty'");
      // The view is kept here so unbind can still detach its click listener after the target's
      // rlEmpty field has been nulled.
      rlEmptyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked();
        }
      });
      target.frLoading = finder.findRequiredViewAsType(source, R.id.fr_loading, "field 'frLoading'", FrameLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call throws, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.srvGoods = null;
      target.tipPic = null;
      target.tvTip = null;
      target.rlEmpty = null;
      target.frLoading = null;

      rlEmptyView.setOnClickListener(null);
      rlEmptyView = null;

      this.target = null;
    }
  }
}

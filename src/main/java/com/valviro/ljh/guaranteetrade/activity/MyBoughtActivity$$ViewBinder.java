/*
 * Binds a MyBoughtActivity's views to its fields and routes clicks on two of those views to its
 * onViewClicked method. Calling unbind undoes all of this. bind returns an InnerUnbinder whose
 * constructor does every lookup at once, so each view id must exist in the source. The unbinder
 * keeps the two clickable views so unbind can remove their listeners, and it clears target last so
 * that a second unbind is detected.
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
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class MyBoughtActivity$$ViewBinder<T extends com.valviro.ljh.guaranteetrade.activity.MyBoughtActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the two views with click listeners until unbind runs. After that, every
   * reference it held is null.
   */
  public static class InnerUnbinder<T extends com.valviro.ljh.guaranteetrade.activity.MyBoughtActivity> implements Unbinder {
    public T target;

    /**
     * Kept only so unbind can detach its listener. The rlEmpty field on the target is nulled
     * separately.
     */
    public View emptyView;

    public View backView;

    public InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.srvGoods = finder.findRequiredViewAsType(source, R.id.srv_goods, "field 'srvGoods'", SuperRecyclerView.class);
      target.tipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'tipPic'", ImageView.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
      // One lookup serves both the rlEmpty field and its click listener, which is why the
      // description names both.
      view = finder.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty' and method 'onViewClicked'");
      target.rlEmpty = (RelativeLayout) finder.castView(view, R.id.rl_empty, "field 'rlEmpty'");
      emptyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The back view has no field on the target, so this class's backView is the only reference
      // used to detach its listener later.
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // target is nulled at the end of this method, so a second call reaches this check and
      // throws.
      if(target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.srvGoods = null;
      target.tipPic = null;
      target.tvTip = null;
      target.rlEmpty = null;

      emptyView.setOnClickListener(null);
      emptyView = null;
      backView.setOnClickListener(null);
      backView = null;

      // Cleared last so the guard above can tell that bindings are gone.
      target = null;
    }
  }
}

/*
 * Binds the sold-goods fragment's views by id from the given source and routes taps on the
 * empty-state view to onViewClicked. bind creates a Binding that does all the lookups at once. Its
 * unbind clears the same fields and removes the click listener. A Binding can be unbound only
 * once, because unbind nulls target and a second call throws.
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

public class SoldGoodsFragment$$ViewBinder<T extends SoldGoodsFragment> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  /**
   * Holds the target and the clickable view, so unbind can undo exactly what the constructor set.
   */
  public static class Binding<T extends SoldGoodsFragment> implements Unbinder {
    public T target;

    public View view;

    public Binding(final T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup goes through the Finder with a description that names the field, used
      // when the view is absent.
      target.srvGoods = finder.findRequiredViewAsType(source, R.id.srv_goods, "field 'srvGoods'", SuperRecyclerView.class);
      target.tipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'tipPic'", ImageView.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
      // rl_empty is both a field and a click target, so it is found once as a plain View, cast for
      // the field and kept in view for unbind.
      View emptyView = finder.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty' and method 'onViewClicked'");
      target.rlEmpty = (RelativeLayout) finder.castView(emptyView, R.id.rl_empty, "field 'rlEmpty'");
      view = emptyView;
      emptyView.setOnClickListener(new DebouncingOnClickListener() {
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
      // A repeated unbind meets a null target here and throws instead of touching fields already
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.srvGoods = null;
      target.tipPic = null;
      target.tvTip = null;
      target.rlEmpty = null;
      target.frLoading = null;

      view.setOnClickListener(null);
      view = null;

      this.target = null;
    }
  }
}

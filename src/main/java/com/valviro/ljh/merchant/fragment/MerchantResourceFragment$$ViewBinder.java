/*
 * Fills and clears the two view fields of a MerchantResourceFragment. bind returns a
 * BindingUnbinder whose constructor looks up the recycler and the loading overlay by id in the
 * given source and writes them into the target. unbind nulls those fields and drops its target.
 */
package com.valviro.ljh.merchant.fragment;

import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class MerchantResourceFragment$$ViewBinder<T extends MerchantResourceFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new BindingUnbinder<>(target, finder, source);
  }

  public static class BindingUnbinder<T extends MerchantResourceFragment> implements Unbinder {

    public T target;

    public BindingUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.srvMsg = finder.findRequiredViewAsType(source, R.id.srv_msg,"field 'srvMsg'", SuperRecyclerView.class);
      target.frLoading = finder.findRequiredViewAsType(source, R.id.fr_loading,"field 'frLoading'", FrameLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of passing
      // silently.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      target.srvMsg = null;
      target.frLoading = null;

      this.target = null;
    }
  }
}

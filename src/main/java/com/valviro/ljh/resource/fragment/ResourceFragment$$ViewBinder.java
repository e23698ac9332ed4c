/*
 * Binds ResourceFragment's two required views by id through a Finder; bind builds the unbinder,
 * whose constructor does the lookups, and unbind nulls both fields, so it may run only once.
 */
package com.valviro.ljh.resource.fragment;

import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class ResourceFragment$$ViewBinder<T extends ResourceFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ResourceFragmentUnbinder<>(target, finder, source);
  }

  public static class ResourceFragmentUnbinder<T extends ResourceFragment> implements Unbinder {
    public T target;

    /**
     * A missing view throws during construction instead of leaving the field null.
     */
    public ResourceFragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.srvMsg = finder.findRequiredViewAsType(source, R.id.srv_msg, "field 'srvMsg'", SuperRecyclerView.class);
      target.frLoading = finder.findRequiredViewAsType(source, R.id.fr_loading, "field 'frLoading'", FrameLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second call throws because the first one already nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.srvMsg = null;
      target.frLoading = null;

      this.target = null;
    }
  }
}

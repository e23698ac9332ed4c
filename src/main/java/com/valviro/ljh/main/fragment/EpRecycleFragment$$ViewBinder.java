/*
 * Connects an EpRecycleFragment to its layout. bind returns an unbinder whose constructor looks up
 * the required SuperRecyclerView with id srv_report and stores it in srvReport. unbind later
 * clears that field and the held fragment, so a second unbind throws IllegalStateException.
 */
package com.valviro.ljh.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class EpRecycleFragment$$ViewBinder<T extends EpRecycleFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new EpRecycleFragmentUnbinder<>(target, finder, source);
  }

  public static class EpRecycleFragmentUnbinder<T extends EpRecycleFragment> implements Unbinder {
    /**
     * Set to null by unbind; a null value means the bindings were already cleared.
     */
    public T target;

    public EpRecycleFragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.srvReport = finder.findRequiredViewAsType(source, R.id.srv_report, "field 'srvReport'", SuperRecyclerView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.srvReport = null;

      this.target = null;
    }
  }
}

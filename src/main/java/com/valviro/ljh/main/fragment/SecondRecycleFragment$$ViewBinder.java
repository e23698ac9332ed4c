/*
 * Butter Knife binding for SecondRecycleFragment: bind looks up the required SuperRecyclerView
 * with id srv_report in the source and stores it in srvReport, returning a Binding that remembers
 * the fragment. unbind clears that field and then the stored target, so it works once and a second
 * call throws IllegalStateException.
 */
package com.valviro.ljh.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class SecondRecycleFragment$$ViewBinder<T extends SecondRecycleFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends SecondRecycleFragment> implements Unbinder {
    public T target;

    public Binding(T target, Finder finder, Object source) {
      this.target = target;

      target.srvReport = finder.findRequiredViewAsType(source, R.id.srv_report, "field 'srvReport'", SuperRecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.srvReport = null;

      this.target = null;
    }
  }
}

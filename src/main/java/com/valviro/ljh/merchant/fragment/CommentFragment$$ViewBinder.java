/*
 * Butter Knife binding for CommentFragment: bind fetches the required SuperRecyclerView with id
 * srv_msg into srvComment and the FrameLayout fr_loading into frLoading, each as its field type.
 * unbind nulls both fields and then the stored target, so it works only once; a second call throws
 * IllegalStateException instead of touching the fragment again.
 */
package com.valviro.ljh.merchant.fragment;

import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class CommentFragment$$ViewBinder<T extends CommentFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends CommentFragment> implements Unbinder {
    public T target;

    public Binding(T target, Finder finder, Object source) {
      this.target = target;

      target.srvComment = finder.findRequiredViewAsType(source, R.id.srv_msg, "field 'srvComment'", SuperRecyclerView.class);
      target.frLoading = finder.findRequiredViewAsType(source, R.id.fr_loading, "field 'frLoading'", FrameLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.srvComment = null;
      target.frLoading = null;

      this.target = null;
    }
  }
}

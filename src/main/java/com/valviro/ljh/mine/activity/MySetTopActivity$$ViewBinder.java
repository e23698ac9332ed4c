/*
 * Connects a MySetTopActivity to its layout. The Binding constructor resolves each required view
 * into the activity's fields, and gives the empty-state view and the back button listeners that
 * forward to onViewClicked. It keeps those two views so unbind can remove their listeners. unbind
 * nulls every field it assigned, and a second call throws instead of running again.
 */
package com.valviro.ljh.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class MySetTopActivity$$ViewBinder<T extends MySetTopActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends MySetTopActivity> implements Unbinder {
    public T target;

    public View viewEmpty;

    public View viewBack;

    /**
     * All lookups are required. Each description string is what a failed lookup reports, so it
     * should name the field or method that needs the id.
     */
    public Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.srvSetTop = finder.findRequiredViewAsType(source, R.id.srv_set_top, "field 'srvSetTop'", SuperRecyclerView.class);
      target.tipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'tipPic'", ImageView.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
      // rl_empty is fetched once and used both as the rlEmpty field and as a click source.
      // viewEmpty holds it until unbind.
      view = finder.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty' and method 'onViewClicked'");
      target.rlEmpty = finder.castView(view, R.id.rl_empty, "field 'rlEmpty'");
      viewEmpty = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      viewBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }

    @Override
    public void unbind() {
      // Because target is cleared last, a non-null target means the bindings are still in place. A
      // repeated unbind fails here rather than on the nulled views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.tvTitle = null;
      target.srvSetTop = null;
      target.tipPic = null;
      target.tvTip = null;
      target.rlEmpty = null;

      viewEmpty.setOnClickListener(null);
      viewEmpty = null;
      viewBack.setOnClickListener(null);
      viewBack = null;

      this.target = null;
    }
  }
}

/*
 * Connects the notice list screen's layout to NoticeListActivity. The bind method creates a
 * NoticeListBinding, whose constructor looks up each required view and stores it in a field of the
 * activity. It also routes clicks on the empty-state panel and the back icon to onViewClicked. The
 * binding keeps those two clicked views so that unbind can detach their listeners and null every
 * field it set.
 */
package com.valviro.ljh.notice.activity;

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

/**
 * NoticeListActivity 的视图绑定
 */
@SuppressWarnings("unchecked")
public class NoticeListActivity$$ViewBinder<T extends com.valviro.ljh.notice.activity.NoticeListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call builds a new binding object, and that object is the only handle that can later
    // undo this activity's bindings.
    return new NoticeListBinding<>(target, finder, source);
  }

  public static class NoticeListBinding<T extends com.valviro.ljh.notice.activity.NoticeListActivity> implements Unbinder {
    public T target;

    /**
     * Kept only so unbind can remove the click listener set on the empty-state panel.
     */
    public View emptyView;

    public View backView;

    public NoticeListBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The required lookups fail at once if an id is missing from the loaded layout, so the
      // activity never holds a null view after binding.
      target.srvNotice = finder.findRequiredViewAsType(source, R.id.srv_notice, "field 'srvNotice'", SuperRecyclerView.class);
      target.tipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'tipPic'", ImageView.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
      // One lookup serves both the rlEmpty field and the click handler, so the same view is cast,
      // stored and given a listener.
      view = finder.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty' and method 'onViewClicked'");
      target.rlEmpty = (RelativeLayout) finder.castView(view, R.id.rl_empty, "field 'rlEmpty'");
      emptyView = view;
      // The debouncing listener drops taps that arrive in quick succession, so a double tap does
      // not start two reloads.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // The back icon is not kept in any activity field; only this binding holds it, for its
      // listener.
      view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here rather than dereferencing the views it already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.srvNotice = null;
      target.tipPic = null;
      target.tvTip = null;
      target.rlEmpty = null;

      emptyView.setOnClickListener(null);
      emptyView = null;
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}

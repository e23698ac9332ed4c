/*
 * Connects AddressManageActivity's views to the layout and routes clicks on the empty-state panel,
 * the back button and the add-address button to the target's onViewClicked through debouncing
 * listeners. The Binding stores the views it finds in the target's public fields. It keeps the
 * three clicked views so unbind can detach their listeners and clear every reference.
 */
package com.valviro.ljh.mine.activity;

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

public class AddressManageActivity$$ViewBinder<T extends AddressManageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends AddressManageActivity> implements Unbinder {
    public T target;

    /**
     * These are the views whose listeners unbind must remove. The back and add-address buttons
     * have no field on the target, so these references are their only handles.
     */
    public View viewEmpty;

    public View viewBack;

    public View viewAddAddress;

    public Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.srvAddress = finder.findRequiredViewAsType(source, R.id.srv_address, "field 'srvAddress'", SuperRecyclerView.class);
      target.tipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'tipPic'", ImageView.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
      // The empty-state view is both a field and a click source, so a single lookup feeds castView
      // and the listener.
      view = finder.findRequiredView(source, R.id.rl_empty, "field 'llEmpty' and method 'onViewClicked'");
      target.llEmpty = finder.castView(view, R.id.rl_empty, "field 'llEmpty'");
      viewEmpty = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ibtn_back, "method 'onViewClicked'");
      viewBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_add_address, "method 'onViewClicked'");
      viewAddAddress = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }

    @Override
    public void unbind() {
      // A null target means unbind already ran, so a second call throws instead of reaching into
      // cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.tvTitle = null;
      target.srvAddress = null;
      target.tipPic = null;
      target.tvTip = null;
      target.llEmpty = null;

      // The listeners are removed as well as the fields being cleared, so the views no longer
      // reach the target through the listener closures.
      viewEmpty.setOnClickListener(null);
      viewEmpty = null;
      viewBack.setOnClickListener(null);
      viewBack = null;
      viewAddAddress.setOnClickListener(null);
      viewAddAddress = null;

      this.target = null;
    }
  }
}

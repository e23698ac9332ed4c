/*
 * Connects a CommunicationGroupActivity to its layout. It fills tvTitle and sdvQrcode from
 * required ids and sends debounced clicks on the back row to onViewClicked, which takes no view
 * argument. unbind clears both fields and the listener, and a second call throws
 * IllegalStateException.
 */
package com.valviro.ljh.main.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;

public class CommunicationGroupActivity$$ViewBinder<T extends CommunicationGroupActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  public static class Binding<T extends CommunicationGroupActivity> implements Unbinder {
    public T target;

    public View backView;

    public Binding(final T target, Finder finder, Object source) {
      this.target = target;

      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.sdvQrcode = finder.findRequiredViewAsType(source, R.id.sdv_qrcode, "field 'sdvQrcode'", SimpleDraweeView.class);
      // The back row is held only here, so that unbind can detach its listener.
      View view = finder.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.sdvQrcode = null;

      backView.setOnClickListener(null);
      backView = null;

      // Nulling target marks this Binding as spent for the check at the top of unbind.
      this.target = null;
    }
  }
}

/*
 * Wires the release screen's view fields and click handling to its layout, and later undoes that
 * wiring. bind() hands everything to an ActivityUnbinder, whose constructor looks up each view
 * through the Finder and stores it into the target's fields. For clickable views it attaches a
 * debounced listener that forwards to target.onClick. The unbinder keeps its own references to the
 * clickable views so unbind() can detach their listeners, then clears the target's fields and its
 * own; unbind() works only once.
 */
package com.valviro.ljh.guaranteetrade.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;
import com.valviro.ljh.view.FlowLayout;

public class ReleaseGoodsActivity$$ViewBinder<T extends com.valviro.ljh.guaranteetrade.activity.ReleaseGoodsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All view lookups and listener attachment happen right here, inside the unbinder's
    // constructor, when bind is called.
    return new ReleaseGoodsActivity$$ViewBinder.ActivityUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target plus the five clickable views so their listeners can be removed later; a null
   * target marks the bindings as already cleared.
   */
  public static class ActivityUnbinder<T extends com.valviro.ljh.guaranteetrade.activity.ReleaseGoodsActivity> implements Unbinder {
    public T target;

    public View ivAddView;

    public View tvSendAddressView;

    public View tvGuaranteeTradeView;

    public View btnReleaseView;

    public View backView;

    public ActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each lookup finds the view by id in source and casts it to the field's type; the quoted
      // text names the field in the error raised when a required view is missing or has the wrong
      // type.
      target.tvTitle = finder.findRequiredViewAsType(source, 2131297508, "field 'tvTitle'", TextView.class);
      target.tvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
      target.edtContent = finder.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
      // A view that is both a field and a click target is looked up once, cast for the field, and
      // also kept in ivAddView for unbind.
      view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
      target.ivAdd = (ImageView) finder.castView(view, R.id.iv_add, "field 'ivAdd'");
      ivAddView = view;
      // The debouncing listener suppresses rapid repeat clicks before calling doClick; all five
      // clickable views route into the same target.onClick, which tells them apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.flImg = finder.findRequiredViewAsType(source, R.id.fl_img, "field 'flImg'", FlowLayout.class);
      target.edtAmount = finder.findRequiredViewAsType(source, R.id.edt_amount, "field 'edtAmount'", EditText.class);
      view = finder.findRequiredView(source, R.id.tv_send_address, "field 'tvSendAddress' and method 'onClick'");
      target.tvSendAddress = (TextView) finder.castView(view, R.id.tv_send_address, "field 'tvSendAddress'");
      tvSendAddressView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_guarantee_trade, "field 'tvGuaranteeTrade' and method 'onClick'");
      target.tvGuaranteeTrade = (TextView) finder.castView(view, R.id.tv_guarantee_trade, "field 'tvGuaranteeTrade'");
      tvGuaranteeTradeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_release, "field 'btnRelease' and method 'onClick'");
      target.btnRelease = (Button) finder.castView(view, R.id.btn_release, "field 'btnRelease'");
      btnReleaseView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // This view is bound only for its click: no target field receives it, so backView is the
      // only reference kept.
      view = finder.findRequiredView(source, 2131296733, "method 'onClick'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call fails here, because the first call sets target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.tvTips = null;
      target.edtContent = null;
      target.ivAdd = null;
      target.flImg = null;
      target.edtAmount = null;
      target.tvSendAddress = null;
      target.tvGuaranteeTrade = null;
      target.btnRelease = null;

      // Listeners are removed before the references are dropped, so the views stop calling into
      // the target after unbinding.
      ivAddView.setOnClickListener(null);
      ivAddView = null;
      tvSendAddressView.setOnClickListener(null);
      tvSendAddressView = null;
      tvGuaranteeTradeView.setOnClickListener(null);
      tvGuaranteeTradeView = null;
      btnReleaseView.setOnClickListener(null);
      btnReleaseView = null;
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}

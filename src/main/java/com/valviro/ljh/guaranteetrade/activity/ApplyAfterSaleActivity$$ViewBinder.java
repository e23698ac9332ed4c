/*
 * Wires the after-sale screen's views and click handlers onto an ApplyAfterSaleActivity, and
 * clears them again. bind creates an ApplyAfterSaleBinding. Its constructor looks up each required
 * view in the source and stores five views and the submit button into the target's public fields.
 * It also gives two views click listeners that both call the target's onViewClicked. The binding
 * keeps the target and those two views so that unbind can detach the listeners and null every
 * field it set, and unbind works only once per binding.
 */
package com.valviro.ljh.guaranteetrade.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valviro.ljh.R;

public class ApplyAfterSaleActivity$$ViewBinder<T extends ApplyAfterSaleActivity>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T target, Object source)
  {
    // The returned Unbinder is the only handle that can later release the references set here.
    return new ApplyAfterSaleBinding<>(target, finder, source);
  }
  
  public static class ApplyAfterSaleBinding<T extends ApplyAfterSaleActivity>
    implements Unbinder
  {
    public T target;
    public View view2131296482;
    public View view2131296733;
    
    /**
     * Each required lookup passes a quoted description that names the field or method needing that
     * view.
     */
    public ApplyAfterSaleBinding(final T target, Finder finder, Object source)
    {
      this.target = target;
      target.tvTitle = finder.findRequiredViewAsType(source, 2131297508, "field 'tvTitle'", TextView.class);
      target.sdvGoods = finder.findRequiredViewAsType(source, R.id.sdv_goods, "field 'sdvGoods'", SimpleDraweeView.class);
      target.tvDes = finder.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
      target.tvAmount = finder.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
      target.edtReason = finder.findRequiredViewAsType(source, R.id.edt_reason, "field 'edtReason'", EditText.class);
      // One lookup serves both the btnSubmit field and the click listener; castView types it as a
      // Button, and the raw view is kept for unbind.
      View view = finder.findRequiredView(source, 2131296482, "field 'btnSubmit' and method 'onViewClicked'");
      target.btnSubmit = ((Button)finder.castView(view, 2131296482, "field 'btnSubmit'"));
      this.view2131296482 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View clicked)
        {
          target.onViewClicked(clicked);
        }
      });
      // This view only gets a listener and is not stored on the target; both listeners call the
      // same onViewClicked, which tells them apart by view id.
      view = finder.findRequiredView(source, 2131296733, "method 'onViewClicked'");
      this.view2131296733 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View clicked)
        {
          target.onViewClicked(clicked);
        }
      });
    }
    
    @Override
    public void unbind()
    {
      // After a first unbind the target is null, so a second call throws here instead of touching
      // released views.
      T boundTarget = this.target;
      if (boundTarget == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      boundTarget.tvTitle = null;
      boundTarget.sdvGoods = null;
      boundTarget.tvDes = null;
      boundTarget.tvAmount = null;
      boundTarget.edtReason = null;
      boundTarget.btnSubmit = null;
      // Removing the listeners drops the anonymous classes' hold on the target before the view
      // references are nulled.
      this.view2131296482.setOnClickListener(null);
      this.view2131296482 = null;
      this.view2131296733.setOnClickListener(null);
      this.view2131296733 = null;
      this.target = null;
    }
  }
}

/*
 * Attaches the identity-verification screen's views and click handlers to an AuthActivity, and
 * later detaches them. AuthBinding's constructor fills seven view fields on the target. Three
 * clickable views each get a debouncing listener that forwards to onViewClicked: the verify
 * button, the get-code text and one listener-only view. The binding holds those three views so
 * unbind can remove their listeners, then clears all seven fields and its target; a second unbind
 * throws.
 */
package com.valviro.ljh.guaranteetrade.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valviro.ljh.R;
import com.valviro.ljh.view.ClearableEditTextWithIcon;

public class AuthActivity$$ViewBinder<T extends AuthActivity>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T target, Object source)
  {
    return new AuthBinding<>(target, finder, source);
  }
  
  public static class AuthBinding<T extends AuthActivity>
    implements Unbinder
  {
    public T target;
    /**
     * The three listener-carrying views are held here rather than on the target, solely so unbind
     * can clear their listeners.
     */
    public View view2131296397;
    public View view2131297353;
    public View view2131296733;
    
    public AuthBinding(final T target, Finder finder, Object source)
    {
      this.target = target;
      target.tvTitle = finder.findRequiredViewAsType(source, 2131297508, "field 'tvTitle'", TextView.class);
      target.edtName = finder.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", ClearableEditTextWithIcon.class);
      target.edtIdNo = finder.findRequiredViewAsType(source, R.id.edt_id_no, "field 'edtIdNo'", ClearableEditTextWithIcon.class);
      // The btn_auth view is looked up once, cast to Button for the btnAuth field, and reused for
      // the listener.
      View view = finder.findRequiredView(source, R.id.btn_auth, "field 'btnAuth' and method 'onViewClicked'");
      target.btnAuth = ((Button)finder.castView(view, R.id.btn_auth, "field 'btnAuth'"));
      this.view2131296397 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View clicked)
        {
          target.onViewClicked(clicked);
        }
      });
      target.edtMobile = finder.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edtMobile'", ClearableEditTextWithIcon.class);
      target.edtAuthCode = finder.findRequiredViewAsType(source, R.id.edt_auth_code, "field 'edtAuthCode'", ClearableEditTextWithIcon.class);
      // Same pattern for the get-code view, cast to TextView so the activity can change its text
      // and enabled state.
      view = finder.findRequiredView(source, R.id.tv_get_auth_code, "field 'tvGetAuthCode' and method 'onViewClicked'");
      target.tvGetAuthCode = ((TextView)finder.castView(view, R.id.tv_get_auth_code, "field 'tvGetAuthCode'"));
      this.view2131297353 = view;
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        @Override
        public void doClick(View clicked)
        {
          target.onViewClicked(clicked);
        }
      });
      // Listener only; onViewClicked's switch decides what a click on this id does.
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
      T boundTarget = this.target;
      // Guards against unbinding twice, since the target is nulled at the end.
      if (boundTarget == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      boundTarget.tvTitle = null;
      boundTarget.edtName = null;
      boundTarget.edtIdNo = null;
      boundTarget.btnAuth = null;
      boundTarget.edtMobile = null;
      boundTarget.edtAuthCode = null;
      boundTarget.tvGetAuthCode = null;
      // Listeners are removed first, while the view references are still set, and then the
      // references are dropped.
      this.view2131296397.setOnClickListener(null);
      this.view2131296397 = null;
      this.view2131297353.setOnClickListener(null);
      this.view2131297353 = null;
      this.view2131296733.setOnClickListener(null);
      this.view2131296733 = null;
      this.target = null;
    }
  }
}
